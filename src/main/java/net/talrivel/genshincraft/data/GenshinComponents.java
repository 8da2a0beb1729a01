/*
 * Registers nine item data component types, each pairing a persistent codec for saved data with a
 * stream codec for client sync. Every field is built at class initialization and passed through
 * register, which queues a supplier with GenshinCraft.COMPONENTS and hands back the same instance.
 * The entries are therefore queued only once this class has been loaded.
 */
package net.talrivel.genshincraft.data;

import com.mojang.serialization.Codec;

import net.talrivel.genshincraft.GenshinCraft;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.util.ExtraCodecs;

public class GenshinComponents {
    public static final DataComponentType<VisionContent> VISION =
            register("vision", DataComponentType.<VisionContent>builder()
                    .persistent(VisionContent.CODEC).networkSynchronized(VisionContent.STREAM_CODEC).build());
    public static final DataComponentType<ElementalInfusionContent> ELEMENTAL_INFUSION =
            register("elemental_infusion", DataComponentType.<ElementalInfusionContent>builder()
                    .persistent(ElementalInfusionContent.CODEC).networkSynchronized(ElementalInfusionContent.STREAM_CODEC).build());
    public static final DataComponentType<PermanentInfusion> PERMANENT_INFUSION =
            register("permanent_infusion", DataComponentType.<PermanentInfusion>builder()
                    .persistent(PermanentInfusion.CODEC).networkSynchronized(PermanentInfusion.STREAM_CODEC).build());
    public final static DataComponentType<ArtifactContents> ARTIFACT_CONTENTS =
            register("artifact_contents", DataComponentType.<ArtifactContents>builder()
                    .persistent(ArtifactContents.CODEC)
                    .networkSynchronized(ArtifactContents.STREAM_CODEC).build());
    /**
     * Saved levels must fall in 0 to 5 inclusive or decoding fails, while the VAR_INT network
     * codec carries any int without a range check.
     */
    public static final DataComponentType<Integer> ARTIFACT_LEVEL =
            register("artifact_level", DataComponentType.<Integer>builder()
                    .persistent(ExtraCodecs.intRange(0, 5))
                    .networkSynchronized(ByteBufCodecs.VAR_INT).build());
    /**
     * WITHER_INJECT, COLLAPSE and PRIVILEGE share the same plain boolean codec pair, so they
     * differ only by registry name.
     */
    public static final DataComponentType<Boolean> WITHER_INJECT =
            register("wither_inject", DataComponentType.<Boolean>builder()
                    .persistent(Codec.BOOL).networkSynchronized(ByteBufCodecs.BOOL).build());
    public static final DataComponentType<Boolean> COLLAPSE =
            register("collapse", DataComponentType.<Boolean>builder()
                    .persistent(Codec.BOOL).networkSynchronized(ByteBufCodecs.BOOL).build());
    public static final DataComponentType<ToolUpgrade> TOOL_UPGRADE =
            register("tool_upgrade", DataComponentType.<ToolUpgrade>builder()
                    .persistent(ToolUpgrade.CODEC).networkSynchronized(ToolUpgrade.STREAM_CODEC).build());
    public static final DataComponentType<Boolean> PRIVILEGE =
            register("privilege", DataComponentType.<Boolean>builder()
                    .persistent(Codec.BOOL).networkSynchronized(ByteBufCodecs.BOOL).build());

    /**
     * The supplier always returns the one pre-built instance, and returning it lets each static
     * field hold the exact object the registry will hand out.
     */
    private static <T> DataComponentType<T> register(String name, DataComponentType<T> type) {
        GenshinCraft.COMPONENTS.register(name, () -> type);
        return type;
    }
}
