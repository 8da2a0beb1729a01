/*
 * Holds the registry key genshincraft:decay_land for a dimension type; the key only names the
 * entry and nothing here registers one.
 */
package net.talrivel.genshincraft.dimension;

import net.talrivel.genshincraft.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.dimension.*;

public class GenshinDimensionTypes {
    public static final ResourceKey<DimensionType> DECAY_LAND = ResourceKey.create(Registries.DIMENSION_TYPE, ResourceLocation.fromNamespaceAndPath(GenshinCraft.MODID, "decay_land"));
}
