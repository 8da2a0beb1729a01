// Minecraft stand-in: only what the mod calls.
package net.minecraft.advancements;

public interface CriterionTrigger<T> {}
