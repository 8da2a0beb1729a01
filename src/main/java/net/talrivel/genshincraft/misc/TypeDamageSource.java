/*
 * A SpecialDamageSource tagged with a Type, plus an effect flag that defaults to true.
 */
package net.talrivel.genshincraft.misc;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

public class TypeDamageSource extends SpecialDamageSource {
    public final Type type;
    public boolean effect = true;

    /**
     * QUANTUM is the only constant.
     */
    public enum Type { QUANTUM }

    public TypeDamageSource(Holder<DamageType> damageType, Entity directEntity, Entity causingEntity, Type type) {
        super(damageType, directEntity, causingEntity);
        this.type = type;
    }

    /**
     * Chainable like the setters in the parent class.
     */
    public TypeDamageSource setEffect(boolean effect) { this.effect = effect; return this; }
}
