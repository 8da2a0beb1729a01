/*
 * Holds an element type with a count and a max. Unlike the other contents, it is a class with
 * public mutable fields. Both codecs read those fields when encoding.
 */
package net.talrivel.genshincraft.data;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;

import io.netty.buffer.*;
import net.talrivel.genshincraft.element.*;
import net.minecraft.network.codec.*;

public class ElementalInfusionContent {
    public static final Codec<ElementalInfusionContent> CODEC = RecordCodecBuilder.create(i -> i.group(
            PermanentInfusion.TYPE_CODEC.fieldOf("type").forGetter(c -> c.type),
            Codec.INT.fieldOf("count").forGetter(c -> c.count),
            Codec.INT.fieldOf("max").forGetter(c -> c.max)).apply(i, ElementalInfusionContent::new));
    /**
     * Network order is type, count, max, with the two integers as var-ints; decode must read them
     * in this same order.
     */
    public static final StreamCodec<ByteBuf, ElementalInfusionContent> STREAM_CODEC = StreamCodec.composite(
            PermanentInfusion.TYPE_STREAM_CODEC, c -> c.type,
            ByteBufCodecs.VAR_INT, c -> c.count,
            ByteBufCodecs.VAR_INT, c -> c.max, ElementalInfusionContent::new);
    /**
     * These are public and writable, and each codec reads their values at the moment it encodes.
     */
    public Element.Type type;
    public int count, max;

    public ElementalInfusionContent(Element.Type type, int count, int max) {
        this.type = type;
        this.count = count;
        this.max = max;
    }
}
