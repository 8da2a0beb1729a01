/*
 * Has no members of its own and passes all four arguments to ElementDamageSource, so its only
 * difference is its runtime type.
 */
package net.talrivel.genshincraft.element;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

public final class SkillDamageSource extends ElementDamageSource {
    public SkillDamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity, Element element) {
        super(type, directEntity, causingEntity, element);
    }
}
