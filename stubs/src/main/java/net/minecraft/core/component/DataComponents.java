// Minecraft stand-in.
package net.minecraft.core.component;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;

public class DataComponents {
    /**
     * Unlike the game's, these carry no codecs.
     */
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size"), MAX_DAMAGE = register("max_damage"), DAMAGE = register("damage");

    private static <T> DataComponentType<T> register(String name) { return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, name, DataComponentType.<T>builder().build()); }
}
