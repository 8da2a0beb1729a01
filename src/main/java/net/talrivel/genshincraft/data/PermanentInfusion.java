/*
 * Wraps a single element type as a permanent infusion and holds the shared type codecs that the
 * other contents use.
 */
package net.talrivel.genshincraft.data;

import com.mojang.serialization.*;

import io.netty.buffer.*;
import net.talrivel.genshincraft.element.*;
import net.minecraft.network.codec.*;

public record PermanentInfusion(Element.Type type) {
    // Element types are saved by name and sent by ordinal; the other contents reuse these.
    static final Codec<Element.Type> TYPE_CODEC = Codec.STRING.xmap(Element.Type::valueOf, Element.Type::name);
    /**
     * Ordinals follow the order in which Element.Type declares its constants, so reordering them
     * changes the meaning of values already sent; an index outside the array throws.
     */
    static final StreamCodec<ByteBuf, Element.Type> TYPE_STREAM_CODEC = ByteBufCodecs.VAR_INT.map(i -> Element.Type.values()[i], Element.Type::ordinal);
    public static final Codec<PermanentInfusion> CODEC = TYPE_CODEC.xmap(PermanentInfusion::new, PermanentInfusion::type);
    public static final StreamCodec<ByteBuf, PermanentInfusion> STREAM_CODEC = TYPE_STREAM_CODEC.map(PermanentInfusion::new, PermanentInfusion::type);
}
