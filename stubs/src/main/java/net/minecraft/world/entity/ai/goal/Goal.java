// Minecraft stand-in: only what the mod calls.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {}
