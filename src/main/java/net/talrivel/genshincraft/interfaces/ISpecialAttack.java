/*
 * Takes a damage source and returns the damage source to use.
 */
package net.talrivel.genshincraft.interfaces;

import net.minecraft.world.damagesource.DamageSource;

public interface ISpecialAttack {
    DamageSource damageSource(DamageSource source);
}
