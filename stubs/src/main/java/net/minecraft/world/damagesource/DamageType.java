// Minecraft stand-in.
package net.minecraft.world.damagesource;

/**
 * Only message id and exhaustion; Minecraft's also has scaling, effects and death message type.
 */
public record DamageType(String msgId, float exhaustion) {}
