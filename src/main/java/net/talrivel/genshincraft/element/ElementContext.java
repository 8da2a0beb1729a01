/*
 * Tracks the element auras on one entity, at most one per type, and resolves incoming elements
 * against them. attack sorts the auras the incoming element can react with, fires each reaction
 * with its side effects and damage, and uses up the element and the aura by a rate. Any leftover
 * becomes an aura, and tick decays auras over time. apply runs attack with zero damage, and set
 * writes an aura directly.
 */
package net.talrivel.genshincraft.element;

import java.util.EnumMap;
import java.util.Map;

import net.talrivel.genshincraft.element.Element.Type;
import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.interfaces.ElementSource;
import net.talrivel.genshincraft.misc.CustomExplosion;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.misc.ReactionHandler;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.entity.EntityTypeTest;

public class ElementContext<T extends Entity> {
    private final T entity;
    private final Map<Type, Element> auras = new EnumMap<>(Type.class);

    public ElementContext(T entity) { this.entity = entity; }

    /**
     * The entity must implement ElementDamageAble; the cast fails otherwise.
     */
    public float attack(Element e, float damage, ElementSource source) {
        var target = (ElementDamageAble<?>) entity;
        var sources = entity.damageSources();
        Entity attacker = source instanceof Entity en ? en : null;
        // Keeps only the present auras that the incoming element has a table entry for.
        var types = auras.keySet().stream().filter(e.reactionTypes()::contains);
        // Auras are ordered by Helper.compareElement, with the type it ranks first reacting first;
        // pairs it ranks neither way keep their relative order.
        for (var type : types.sorted((a, b) -> Helper.compareElement(a, b) ? -1 : Helper.compareElement(b, a) ? 1 : 0).toList()) {
            // Once the incoming amount is used up, the remaining auras do not react.
            if (e.quantity <= 0) break;
            var aura = auras.get(type);
            var reaction = e.react(aura, target, source);
            // Anemo.swirl handles a swirl, and the code skips the gauge use below, so a swirl
            // takes nothing from the element or the aura here.
            if (reaction == Reaction.Swirl) {
                Anemo.swirl(aura, e, target, source);
                continue;
            }
            ReactionHandler.fire(reaction, target, source);
            // The transformative multiplier is 2.75 for Overload, 1.5 for Superconduct and 2
            // otherwise; rate stays 1 unless a case below changes it.
            float rate = 1, elemental = reaction == Reaction.Overload ? 2.75f : reaction == Reaction.Superconduct ? 1.5f : 2;
            float d = Helper.calcTransformative(1, Helper.getCoefficient(source), elemental, 0, source);
            switch (reaction) {
                case Vaporize, Melt -> {
                    // A Hydro trigger on Vaporize or a Pyro trigger on Melt gets 2, and the
                    // reverse order gets 1.5; only these two reactions change the returned damage.
                    rate = e.getType() == (reaction == Reaction.Vaporize ? Type.Hydro : Type.Pyro) ? 2 : 1.5f;
                    damage = Helper.calcAmplifying(damage, rate, 0, source);
                }
                case Crystallize -> {
                    // Rate 0.5 means the element can use up at most half its amount of aura.
                    rate = .5f;
                    if (source instanceof LivingEntity living) {
                        float shield = Helper.getCrystallize(living.getReactionIntensity());
                        living.setMaxCrystallize(shield);
                        living.setCrystallize(shield);
                        living.setCrystallizeTick(300);
                    }
                }
                // The new Frozen aura is twice the smaller of the two amounts, for example 2 ×
                // min(1, 3) = 2.
                case Frozen -> refresh(Element.fromType(Type.Frozen, 2 * Math.min(aura.quantity, e.quantity)));
                // The level is cast to ServerLevel, so attack must only run on the server when an
                // Overload can happen; the explosion has radius 3 and leaves blocks intact.
                case Overload -> CustomExplosion.explode((ServerLevel) entity.level(), attacker, ElementDamageSource.overload(sources, attacker), null,
                        entity.getX(), entity.getY(), entity.getZ(), 3, false, Explosion.BlockInteraction.KEEP, d, null);
                // Hits every living entity within 3 blocks, the target included.
                case Superconduct -> entity.level().getEntities(EntityTypeTest.forClass(LivingEntity.class), entity.getBoundingBox().inflate(3),
                        l -> l.distanceToSqr(entity) <= 9).forEach(living -> living.hurt(ElementDamageSource.superConduct(sources, attacker), d));
                case ElectroCharged -> entity.hurt(ElementDamageSource.electroCharged(sources, attacker), d);
                case Bloom -> entity.hurt(ElementDamageSource.bloom(sources, attacker, attacker), d);
                // Burning is the only reaction left for this branch; it casts the target to
                // LivingEntity and sets burning to 60.
                default -> ((LivingEntity) entity).setBurning(60);
            }
            // Example: an element of 2 at rate 2 against an aura of 1 uses min(1, 4) = 1, leaving
            // the element at 2 − 1/2 = 1.5 and the aura at 0; at rate 1.5 against an aura of 5 it
            // uses 3, which equals 2 × 1.5, so the element drops to 0 and the aura to 2.
            float used = Math.min(aura.quantity, e.quantity * rate);
            e.quantity = used == e.quantity * rate ? 0 : e.quantity - used / rate;
            aura.quantity -= used;
        }
        // Auras with nothing left are removed before any leftover is added.
        auras.values().removeIf(aura -> aura.quantity <= 0);
        // The instance e itself becomes the aura, so later changes to e change the stored aura.
        if (e.apply && e.quantity > 0) refresh(e);
        // Returns the damage after amplification, or the input damage unchanged when only other
        // reactions took place.
        return damage;
    }

    public void apply(Element e) { attack(e, 0, null); }

    public void apply(Element e, ElementSource source) { attack(e, 0, source); }

    public boolean has(Type type) { return auras.containsKey(type); }

    /**
     * A quantity of zero or less removes the aura; otherwise a new element replaces any aura of
     * that type.
     */
    public void set(Type type, float quantity, float delta) {
        if (quantity <= 0) auras.remove(type);
        else auras.put(type, Element.fromType(type, quantity, delta));
    }

    /**
     * Takes delta from each aura once per call and removes the aura when it reaches zero or below.
     */
    public void tick() { auras.values().removeIf(aura -> (aura.quantity -= aura.delta) <= 0); }

    /**
     * On a clash the larger amount wins, and a tie keeps the old aura.
     */
    private void refresh(Element e) { auras.merge(e.getType(), e, (old, now) -> now.quantity > old.quantity ? now : old); }
}
