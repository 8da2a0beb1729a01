/*
 * Holds a vision's element and whether it is lost; the element goes through PermanentInfusion's
 * type codecs, so it is saved by name and sent by ordinal ahead of the boolean.
 */
package net.talrivel.genshincraft.data;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;

import io.netty.buffer.*;
import net.talrivel.genshincraft.element.*;
import net.minecraft.network.codec.*;

public record VisionContent(Element.Type element, boolean lost) {
    public static final Codec<VisionContent> CODEC = RecordCodecBuilder.create(i -> i.group(
            PermanentInfusion.TYPE_CODEC.fieldOf("element").forGetter(VisionContent::element),
            Codec.BOOL.fieldOf("lost").forGetter(VisionContent::lost)).apply(i, VisionContent::new));
    public static final StreamCodec<ByteBuf, VisionContent> STREAM_CODEC = StreamCodec.composite(
            PermanentInfusion.TYPE_STREAM_CODEC, VisionContent::element,
            ByteBufCodecs.BOOL, VisionContent::lost, VisionContent::new);
}
