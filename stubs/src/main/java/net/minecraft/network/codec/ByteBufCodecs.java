// Minecraft stand-in.
package net.minecraft.network.codec;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.*;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    // Written as a plain int: only the round trip matters here.
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);

    /**
     * Int length prefix and no size limit, unlike Minecraft's VarInt and limit.
     */
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buffer, value) -> {
        buffer.writeInt(ByteBufUtil.utf8Bytes(value));
        buffer.writeCharSequence(value, StandardCharsets.UTF_8);
    }, buffer -> buffer.readCharSequence(buffer.readInt(), StandardCharsets.UTF_8).toString());
}
