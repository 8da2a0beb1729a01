/*
 * Checks elemental auras, gauge application and reactions by sending element hits from one player
 * into fresh targets. target spawns a 1000-health player and, unless the type is Null, applies one
 * unit of the given aura, so each reaction starts from a single known aura. Most expected damage
 * comes from Helper formulas using the hitting player's stats.
 */
package net.talrivel.genshincraft;

import java.util.*;

import net.minecraft.world.item.*;
import net.talrivel.genshincraft.element.*;
import net.talrivel.genshincraft.misc.*;
import org.junit.jupiter.api.*;

import static net.talrivel.genshincraft.attribute.GenshinAttributes.ELEMENTAL_MASTERY;
import static net.talrivel.genshincraft.element.Element.Type.*;
import static org.junit.jupiter.api.Assertions.*;

class ElementTest extends ModTest {
    final net.minecraft.server.level.ServerPlayer attacker = player(0, 0, 20);

    net.minecraft.server.level.ServerPlayer target(Element.Type aura) {
        var target = player(0, 2, 1000);
        // The Null check keeps the no-aura case from applying an element at all.
        if (aura != Null) target.getElementContext().apply(Element.fromType(aura, 1));
        return target;
    }

    @Test
    void aPyroHitLeavesAnAuraThatDecaysAndGoes() {
        var target = target(Null);
        target.hurt(hit(attacker, Pyro, 1), 1);
        var auras = target.getElementContext();
        assertTrue(auras.has(Pyro));
        // The test treats 1 / getDelta(1) ticks as the life of a one-unit aura. One tick short of
        // that Pyro remains, and two ticks later it is gone.
        tick((int) (1 / Element.getDelta(1)) - 1);
        assertTrue(auras.has(Pyro));
        tick(2);
        assertFalse(auras.has(Pyro));
        // An aura set with these arguments still remains after 300 ticks, while setting it with
        // amount 0 removes it at once.
        auras.set(Electro, 1, 0);
        tick(300);
        assertTrue(auras.has(Electro));
        auras.set(Electro, 0, 0);
        assertFalse(auras.has(Electro));
    }

    /**
     * The counting is per element. Pyro hits 1, 4 and 7 apply, giving x..x..x. The first Cryo hit
     * applies even though it comes straight after an applied Pyro hit. The 8th Pyro hit does not
     * apply, and after 50 ticks a Pyro hit applies again.
     */
    @Test
    void theGaugeCooldownAppliesOnTheFirstHitThenEveryThirdOrAfter50Ticks() {
        var target = target(Null);
        var applied = new StringBuilder();
        for (var type : List.of(Pyro, Pyro, Pyro, Pyro, Pyro, Pyro, Pyro, Cryo, Pyro))
            applied.append(((ElementDamageSource) Helper.getSpecialDamage(ItemStack.EMPTY, attacker.damageSources().playerAttack(attacker), target, type)).apply ? 'x' : '.');
        assertEquals("x..x..xx.", applied.toString());
        tick(50);
        assertTrue(((ElementDamageSource) Helper.getSpecialDamage(ItemStack.EMPTY, attacker.damageSources().playerAttack(attacker), target, Pyro)).apply);
    }

    @Test
    void vaporizeAndMeltAmplifyByTheAttackersMastery() {
        attacker.getAttribute(ELEMENTAL_MASTERY).setBaseValue(100);
        // Each pair is aura, then trigger. Pyro on Hydro and Cryo on Pyro are expected to multiply
        // by 1.5, while Hydro on Pyro and Pyro on Cryo multiply by 2. The aura is consumed in
        // every case.
        Element.Type[][] cases = {{Hydro, Pyro}, {Pyro, Hydro}, {Cryo, Pyro}, {Pyro, Cryo}};
        float[] multipliers = {1.5f, 2, 2, 1.5f};
        for (int i = 0; i < 4; i++) {
            var target = target(cases[i][0]);
            var trigger = cases[i][1];
            assertEquals(Helper.calcAmplifying(10, multipliers[i], 0, attacker), lost(target, () -> target.hurt(hit(attacker, trigger, 1), 10)), 1e-3, trigger + " on " + cases[i][0]);
            assertFalse(target.getElementContext().has(cases[i][0]));
        }
    }

    /**
     * A 4-unit Anemo hit strips Pyro from the struck player and leaves no Anemo. It carries Pyro
     * to the player 2 blocks away, who also takes transformative damage at factor 0.6, while the
     * hitting player stays at 20.
     */
    @Test
    void anemoSwirlsThePyroAuraToOthersNearbyButNotTheSource() {
        var target = target(Pyro);
        var other = player(2, 2, 1000);
        target.hurt(hit(attacker, Anemo, 4), 1);
        assertFalse(target.getElementContext().has(Pyro));
        assertFalse(target.getElementContext().has(Anemo));
        assertTrue(other.getElementContext().has(Pyro));
        assertEquals(Helper.calcTransformative(1, 17.17f, 0.6f, 0, attacker), 1000 - other.getHealth(), 1e-3);
        assertEquals(20, attacker.getHealth());
    }

    /**
     * Overload (2.75) and superconduct (1.5) are checked on the bystander. For electro-charged and
     * bloom, the loss on the struck target is the 1 hit plus the reaction damage at factor 2.
     */
    @Test
    void transformativeReactionsDealTheirDamage() {
        var target = target(Pyro);
        var other = player(2, 2, 1000);
        target.hurt(hit(attacker, Electro, 1), 1);
        assertEquals(Helper.calcTransformative(1, 17.17f, 2.75f, 0, attacker), 1000 - other.getHealth(), 1e-3, "overload");
        assertEquals(20, attacker.getHealth());
        var cold = target(Cryo);
        var near = player(-2, 2, 1000);
        cold.hurt(hit(attacker, Electro, 1), 1);
        assertEquals(Helper.calcTransformative(1, 17.17f, 1.5f, 0, attacker), 1000 - near.getHealth(), 1e-3, "superconduct");
        var wet = target(Hydro);
        assertEquals(1 + Helper.calcTransformative(1, 17.17f, 2, 0, attacker), lost(wet, () -> wet.hurt(hit(attacker, Electro, 1), 1)), 1e-3, "electro-charged");
        var bloom = target(Hydro);
        assertEquals(1 + Helper.calcTransformative(1, 17.17f, 2, 0, attacker), lost(bloom, () -> bloom.hurt(hit(attacker, Dendro, 1), 1)), 1e-3, "bloom");
    }

    /**
     * After one tick the Cryo-on-Hydro target is frozen, and a velocity of 1 set on it reads back
     * as 0. Dendro on Pyro sets it burning. Geo on Electro gives the hitting player a
     * Helper.getCrystallize(0) shield, which then absorbs a 5-point drowning hit completely.
     */
    @Test
    void hydroAndCryoFreezeDendroAndPyroBurnGeoShieldsTheAttacker() {
        var frozen = target(Hydro);
        frozen.hurt(hit(attacker, Cryo, 1), 1);
        tick(1);
        assertTrue(frozen.isFrozen());
        frozen.setDeltaMovement(1, 0, 0);
        assertEquals(0, frozen.getDeltaMovement().x);
        var burning = target(Pyro);
        burning.hurt(hit(attacker, Dendro, 1), 1);
        assertTrue(burning.isBurning());
        target(Electro).hurt(hit(attacker, Geo, 1), 1);
        assertEquals(Helper.getCrystallize(0), attacker.getCrystallize());
        assertEquals(0, lost(attacker, () -> attacker.hurt(attacker.damageSources().drown(), 5)));
    }

    /**
     * Anemo and Geo applied to a bare target do not remain, whereas Electro and Dendro both stay
     * side by side.
     */
    @Test
    void anemoAndGeoNeverStayAndUnreactiveElementsBothStay() {
        var auras = target(Null).getElementContext();
        auras.apply(Element.fromType(Anemo, 1));
        auras.apply(Element.fromType(Geo, 1));
        auras.apply(Element.fromType(Electro, 1));
        auras.apply(Element.fromType(Dendro, 1));
        assertFalse(auras.has(Anemo) || auras.has(Geo));
        assertTrue(auras.has(Electro) && auras.has(Dendro));
    }

    /**
     * The listener receives reactions in the order of the hits, so Vaporize comes first and Frozen
     * second.
     */
    @Test
    void theAttackersReactionHandlerHearsEachReaction() {
        var heard = new ArrayList<Reaction>();
        attacker.getHandler().addListener((reaction, target) -> heard.add(reaction));
        target(Hydro).hurt(hit(attacker, Pyro, 1), 1);
        target(Cryo).hurt(hit(attacker, Hydro, 1), 1);
        assertEquals(List.of(Reaction.Vaporize, Reaction.Frozen), heard);
    }
}
