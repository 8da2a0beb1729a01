package net.talrivel.genshincraft.data;

import com.mojang.serialization.*;

import java.util.*;

import io.netty.buffer.*;
import net.minecraft.network.codec.*;

public record ArtifactContents(Map<String, Float> stats) {
    public static final Codec<ArtifactContents> CODEC = Codec.unboundedMap(Codec.STRING, Codec.FLOAT).xmap(ArtifactContents::new, ArtifactContents::stats);
    public static final StreamCodec<ByteBuf, ArtifactContents> STREAM_CODEC = ByteBufCodecs.<ByteBuf, String, Float, Map<String, Float>>map(HashMap::new, ByteBufCodecs.STRING_UTF8, ByteBufCodecs.FLOAT).map(ArtifactContents::new, ArtifactContents::stats);
}
