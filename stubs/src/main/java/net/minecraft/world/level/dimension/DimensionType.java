// Minecraft stand-in: only what the mod calls.
package net.minecraft.world.level.dimension;

public record DimensionType(int minY) {}
