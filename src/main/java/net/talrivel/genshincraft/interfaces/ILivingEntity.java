/*
 * Adds the per-entity state that living entities need to the element interfaces: stats, cooldowns,
 * health display counters, crystallize values, stellar conduct layers, burning, pose records,
 * damage modifiers and reaction listeners. Every default throws UnsupportedOperationException
 * through fail(), so any method called on an implementer must be overridden there, or the call
 * fails at run time. Getters and setters come in matching pairs where both exist, so an override
 * of one usually goes with its partner.
 */
package net.talrivel.genshincraft.interfaces;

import net.talrivel.genshincraft.capability.ElementHandler;
import net.talrivel.genshincraft.element.ElementContext;
import net.talrivel.genshincraft.misc.CooldownManager;
import net.talrivel.genshincraft.misc.DamageModifier;
import net.talrivel.genshincraft.misc.ReactionHandler;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Vector3f;

public interface ILivingEntity extends ElementSource, ElementDamageAble<LivingEntity> {
    /**
     * This supplies the body that ElementSource leaves abstract, so implementers compile without
     * writing one, but calling it still throws.
     */
    default float getElementalMastery() { return fail(); }
    default int getReactionIntensity() { return fail(); }
    default ElementContext<LivingEntity> getElementContext() { return fail(); }
    default CooldownManager getCooldown() { return fail(); }
    default float getDamagingHealth() { return fail(); }
    default void setDamagingHealth(float v) { fail(); }
    default float getLastHealth() { return fail(); }
    default void setLastHealth(float v) { fail(); }
    default boolean shouldRenderHealth() { return fail(); }
    default int getDamagingTick() { return fail(); }
    default void setDamagingTick(int v) { fail(); }
    default float getLastDamaging() { return fail(); }
    default void setLastDamaging(float v) { fail(); }
    default int getMaxDamagingTick() { return fail(); }
    default void setMaxDamagingTick(int v) { fail(); }
    default void setShowHealthTick(int v) { fail(); }
    /**
     * This value and its maximum are read separately from the crystallize-only getters and setters
     * below.
     */
    default float getAbsorptionAndCrystallize() { return fail(); }
    default float getMaxAbsorptionAndCrystallize() { return fail(); }
    default void setCrystallize(float v) { fail(); }
    default void setMaxCrystallize(float v) { fail(); }
    default void setCrystallizeTick(int v) { fail(); }
    default float getCrystallize() { return fail(); }
    /**
     * The method takes an amount and returns a float; its meaning is left to the implementer.
     */
    default float subCrystallize(float v) { return fail(); }
    default int stellarConductLayer() { return fail(); }
    default void setStellarConductLayer(int v) { fail(); }
    default boolean isFrozen() { return fail(); }
    default boolean isBurning() { return fail(); }
    default void setBurning(int v) { fail(); }
    default void syncRenderEffects(ServerPlayer player) { fail(); }
    default void recordPose(float speed, float pos, float age) { fail(); }
    default DamageModifier getDamageModifier() { return fail(); }
    /**
     * ReactionHandler.fire calls this on its LivingEntity sources, so if this default is left in
     * place, every reaction dispatch from such a source throws.
     */
    default ReactionHandler getHandler() { return fail(); }
    default double getDefense() { return fail(); }
    default Vector3f getPoseRecord() { return fail(); }
    default void sendHurt(DamageSource source, float value, float health, boolean critical) { fail(); }
    /**
     * This instance method is separate from the static ElementDamageAble.getElementHandler, which
     * reads the capability directly.
     */
    default ElementHandler getElementHandler() { return fail(); }

    /**
     * The generic return type lets one helper serve every return type, primitives included.
     * Because it always throws, no value is ever unboxed.
     */
    private static <T> T fail() { throw new UnsupportedOperationException(); }
}
