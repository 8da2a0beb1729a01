/*
 * Holds one artifact stat as a name and a float value. CODEC saves it with the fields stat and
 * value, and STREAM_CODEC sends the UTF-8 name and then the float.
 */
package net.talrivel.genshincraft.data;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;

import io.netty.buffer.*;
import net.minecraft.network.codec.*;

public record ArtifactContents(String stat, float value) {
    public static final Codec<ArtifactContents> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("stat").forGetter(ArtifactContents::stat),
            Codec.FLOAT.fieldOf("value").forGetter(ArtifactContents::value)).apply(i, ArtifactContents::new));
    public static final StreamCodec<ByteBuf, ArtifactContents> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, ArtifactContents::stat,
            ByteBufCodecs.FLOAT, ArtifactContents::value, ArtifactContents::new);
}
