// Minecraft stand-in.
package net.minecraft.advancements;

/**
 * Declares none of Minecraft's listener or codec methods.
 */
public interface CriterionTrigger<T> {}
