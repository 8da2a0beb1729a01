// Minecraft stand-in.
package net.minecraft.util;

import java.util.function.Function;

import com.mojang.serialization.Codec;

public class ExtraCodecs {
    public static Codec<Integer> intRange(int min, int max) {
        Function<Integer, Integer> check = value -> {
            // Throws, where Minecraft's range codec returns an error result.
            if (value < min || value > max) throw new IllegalArgumentException("Value " + value + " outside of range [" + min + ":" + max + "]");
            return value;
        };
        return Codec.INT.xmap(check, check);
    }
}
