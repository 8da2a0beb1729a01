/*
 * A DamageSource with four mutable flags that callers set through chained setters, plus colour and
 * mode hooks.
 */
package net.talrivel.genshincraft.misc;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

public class SpecialDamageSource extends DamageSource {
    /**
     * Knockback, critical and defense default to true, and cooldown to false.
     * DamageTypes.isNotBypassDefense reads defense.
     */
    public boolean knockback = true, cooldown, critical = true, defense = true;

    public SpecialDamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) { super(type, directEntity, causingEntity); }

    /**
     * Each setter changes this instance and returns it, so the calls can be chained.
     */
    public SpecialDamageSource setKnockback(boolean knockback) { this.knockback = knockback; return this; }

    public SpecialDamageSource setCooldown(boolean cooldown) { this.cooldown = cooldown; return this; }

    public SpecialDamageSource setCritical(boolean critical) { this.critical = critical; return this; }

    public SpecialDamageSource setDefense(boolean defense) { this.defense = defense; return this; }

    /**
     * The defaults are white and mode 0; subclasses can override both.
     */
    public int color() { return 0xffffff; }

    public int mode() { return 0; }
}
