// Minecraft stand-in.
package net.minecraft.world.effect;

import net.minecraft.core.*;
import net.minecraft.world.entity.*;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration, amplifier;

    public MobEffectInstance(Holder<MobEffect> effect, int duration) { this(effect, duration, 0); }

    /** A duration of -1 never runs out. */
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean is(Holder<MobEffect> effect) { return this.effect.value() == effect.value(); }

    /** Takes the other's level and duration when its level is higher, or equal and it lasts longer. */
    public boolean update(MobEffectInstance other) {
        // Unlike Minecraft, a weaker longer effect is dropped, not kept hidden.
        if (other.amplifier < amplifier || other.amplifier == amplifier && (duration == -1 || duration >= other.duration && other.duration != -1)) return false;
        amplifier = other.amplifier;
        duration = other.duration;
        return true;
    }

    /**
     * Ignores onExpirationRunnable, which Minecraft runs when a hidden effect takes over.
     */
    public boolean tick(LivingEntity entity, Runnable onExpirationRunnable) {
        if (duration != 0 && effect.value().shouldApplyEffectTickThisTick(duration == -1 ? entity.tickCount : duration, amplifier) && !effect.value().applyEffectTick(entity, amplifier))
            entity.removeEffect(effect);
        if (duration > 0) duration--;
        return duration != 0;
    }
}
