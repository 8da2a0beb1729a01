/*
 * Element handler bound to one living entity. swirl spreads an element's damage to the living
 * entities around that entity, and fireDamage passes the damage straight to it.
 */
package net.talrivel.genshincraft.capability;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.interfaces.ElementSource;
import net.talrivel.genshincraft.misc.Helper;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.entity.EntityTypeTest;

public class LivingElementHandler implements ElementHandler {
    private final LivingEntity entity;

    public LivingElementHandler(LivingEntity entity) { this.entity = entity; }

    @Override public void swirl(ElementSource source, Element element) {
        // The attacker recorded on the damage source is the element source only when that source
        // is an Entity; otherwise it is null.
        var damageSource = ElementDamageSource.swirl(entity.damageSources(), source instanceof Entity e ? e : null, element);
        // The damage is worked out once and dealt in the same amount to every hit entity.
        float damage = Helper.calcTransformative(1, Helper.getCoefficient(source), 0.6f, 0, source);
        // The box grown by 5 is a fast pre-filter; the distance test then keeps only a sphere of
        // radius 5 (25 is 5 squared), and the centre entity and the source itself are never hit.
        for (var living : entity.level().getEntities(EntityTypeTest.forClass(LivingEntity.class), entity.getBoundingBox().inflate(5),
                l -> l != entity && l != source && l.distanceToSqr(entity) <= 25))
            living.hurt(damageSource, damage);
    }

    @Override public void fireDamage(ElementDamageSource source, float damage) { entity.hurt(source, damage); }
}
