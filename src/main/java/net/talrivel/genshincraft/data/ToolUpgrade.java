/*
 * Wraps an upgrade level, saved as a bare integer and sent as a var-int.
 */
package net.talrivel.genshincraft.data;

import com.mojang.serialization.*;

import io.netty.buffer.*;
import net.minecraft.network.codec.*;

public record ToolUpgrade(int level) {
    public static final Codec<ToolUpgrade> CODEC = Codec.INT.xmap(ToolUpgrade::new, ToolUpgrade::level);
    public static final StreamCodec<ByteBuf, ToolUpgrade> STREAM_CODEC = ByteBufCodecs.VAR_INT.map(ToolUpgrade::new, ToolUpgrade::level);
}
