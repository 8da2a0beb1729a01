// Minecraft stand-in.
package net.minecraft.network;

import io.netty.buffer.*;

/**
 * Keeps its own reader and writer indices, unlike Minecraft's, which uses the source's.
 */
public class FriendlyByteBuf extends DuplicatedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
