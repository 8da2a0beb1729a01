/*
 * Checks the mod's damage rules on a test level by hurting freshly spawned players and mobs and
 * measuring health lost, auras, knockback, packets and drops. One player on the attacker field
 * deals most hits, and special builds the mod's own damage source from that player. Expected
 * values are either fixed numbers or the results of Helper formulas, so those checks follow the
 * formulas the mod itself uses.
 */
package net.talrivel.genshincraft;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.food.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.talrivel.genshincraft.data.*;
import net.talrivel.genshincraft.dimension.*;
import net.talrivel.genshincraft.element.*;
import net.talrivel.genshincraft.entity.misc.*;
import net.talrivel.genshincraft.entity.mob.slime.*;
import net.talrivel.genshincraft.item.*;
import net.talrivel.genshincraft.misc.*;
import net.talrivel.genshincraft.network.packet.*;
import net.talrivel.genshincraft.render.*;
import org.junit.jupiter.api.*;

import static net.talrivel.genshincraft.advancement.CustomTriggers.VISION_LOST;
import static net.talrivel.genshincraft.attribute.GenshinAttributes.*;
import static net.talrivel.genshincraft.data.GenshinComponents.*;
import static net.talrivel.genshincraft.effect.GenshinEffects.ENTANGLEMENT;
import static net.talrivel.genshincraft.element.Element.Type.*;
import static net.talrivel.genshincraft.misc.DamageTypes.Musket;
import static org.junit.jupiter.api.Assertions.*;

class DamageTest extends ModTest {
    final ServerPlayer attacker = player(0, 0, 20);

    /**
     * The same player is passed as both the direct and the causing entity, so these hits come
     * straight from that player. The setters used below switch critical, cooldown and knockback on
     * or off from the defaults.
     */
    SpecialDamageSource special(ResourceKey<DamageType> type) { return new SpecialDamageSource(level.damageSources().damageTypes.getHolderOrThrow(type), attacker, attacker); }

    /**
     * With critical rate 1, a 10 hit is expected to become 15 for a player attack and for a
     * default special source. It stays 10 when setCritical(false) is used or when a vanilla source
     * of the same Musket type is used. At rate 0 even a player attack stays at 10.
     */
    @Test
    void criticalHitsNeedTheRateAndAMeleeOrCriticalSource() {
        attacker.getAttribute(CRITICAL_RATE).setBaseValue(1);
        assertEquals(15, lost(player(0, 2, 100), attacker.damageSources().playerAttack(attacker), 10));
        assertEquals(15, lost(player(0, 2, 100), special(Musket), 10));
        assertEquals(10, lost(player(0, 2, 100), special(Musket).setCritical(false), 10));
        assertEquals(10, lost(player(0, 2, 100), attacker.damageSources().source(Musket, attacker), 10));
        attacker.getAttribute(CRITICAL_RATE).setBaseValue(0);
        assertEquals(10, lost(player(0, 2, 100), attacker.damageSources().playerAttack(attacker), 10));
    }

    @Test
    void defenseReducesUnlessTheTypeBypassesArmorOrTheSourceHasNoDefense() {
        var targets = new ArrayList<ServerPlayer>();
        for (int i = 0; i < 3; i++) targets.add(player(i, 2, 100));
        targets.forEach(target -> target.getAttribute(DEFENSE).setBaseValue(505));
        assertEquals(5, lost(targets.get(0), special(Musket), 10));
        assertEquals(10, lost(targets.get(1), attacker.damageSources().source(net.minecraft.world.damagesource.DamageTypes.FALL, attacker), 10));
        assertEquals(10, lost(targets.get(2), hit(attacker, Electro, 1).lunar(), 10));
    }

    /**
     * The 30-point shield absorbs the whole first 20 and leaves 10 of shield, so the second 20
     * lets 10 through. The modifiers then run in the order they were added: (10 + 10) * 2 = 40,
     * whereas the reverse order would give 30.
     */
    @Test
    void aCrystallizeShieldAbsorbsUntilBrokenAndDamageModifiersApplyInOrder() {
        var target = player(0, 2, 100);
        target.setMaxCrystallize(30);
        target.setCrystallize(30);
        target.setCrystallizeTick(300);
        assertEquals(0, lost(target, special(Musket), 20));
        assertEquals(10, lost(target, special(Musket), 20));
        attacker.getDamageModifier().add((attacker, entity, damage) -> damage + 10);
        attacker.getDamageModifier().add((attacker, entity, damage) -> damage * 2);
        assertEquals(40, lost(target, special(Musket), 10));
    }

    /**
     * Six hits of 1 on an entangled target leave the amplifier at 4, which is the five-stack cap
     * in the method name. After 12 ticks the expected loss is the product of 0.6, those five
     * stacks and the two further literal factors.
     */
    @Test
    void entanglementStacksToFiveAndEndsInQuantumDamageFromTheLastAttacker() {
        attacker.getAttribute(REACTION_INTENSITY).setBaseValue(2);
        attacker.getAttribute(ELEMENTAL_MASTERY).setBaseValue(100);
        var target = player(0, 2, 1000);
        target.addEffect(new MobEffectInstance(ENTANGLEMENT, 10));
        for (int i = 0; i < 6; i++) target.hurt(special(Musket), 1);
        assertEquals(4, target.getEffect(ENTANGLEMENT).getAmplifier());
        assertEquals(0.6f * 5 * 139.7703f * 0.55f, lost(target, () -> tick(12)), 1e-2);
    }

    /**
     * Resistance amplifier 1 scales a 10 hit by Helper.getResistance(0.4f), and the second
     * assertion divides the loss to get back to 10. An immediate repeat with setCooldown(true)
     * deals 0. A default hit gives the target some velocity, while setKnockback(false) leaves it
     * at exactly zero.
     */
    @Test
    void resistanceScalesDamageModSourcesIgnoreFramesUnlessCooldownKnockbackFalseGivesNone() {
        var target = player(0, 2, 100);
        target.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 100, 1));
        assertEquals(10 * Helper.getResistance(0.4f), lost(target, special(Musket), 10), 1e-4);
        assertEquals(10, lost(target, special(Musket), 10) / Helper.getResistance(0.4f), 1e-4);
        assertEquals(0, lost(target, special(Musket).setCooldown(true), 10));
        var pushed = player(0, 4, 100);
        pushed.hurt(special(Musket), 1);
        assertTrue(pushed.getDeltaMovement().lengthSqr() > 0);
        var still = player(0, 6, 100);
        still.hurt(special(Musket).setKnockback(false), 1);
        assertEquals(0, still.getDeltaMovement().lengthSqr());
    }

    /**
     * Fire damage leaves a Pyro aura on the target. Sixty ticks of burning from setBurning(60) are
     * expected to cost 40 health and also leave Pyro.
     */
    @Test
    void fireHitsCarryPyroAndBurningDealsPyroEveryThirdTickPastTheFrames() {
        var target = player(0, 2, 100);
        target.hurt(target.damageSources().inFire(), 1);
        assertTrue(target.getElementContext().has(Pyro));
        var burning = player(0, 4, 100);
        burning.setBurning(60);
        assertEquals(40, lost(burning, () -> tick(60)));
        assertTrue(burning.getElementContext().has(Pyro));
    }

    /**
     * Reassigning level sends every later spawn and tick to the decay-land level. There, one tick
     * of rain is expected to cost a player 32.4, while the GeoSlime keeps full health.
     */
    @Test
    void rainAppliesHydroAndRainOrWaterInTheDecayLandHurtsAllButTheImmune() {
        level.setRainLevel(1);
        var wet = player(0, 2, 100);
        tick(1);
        assertTrue(wet.getElementContext().has(Hydro));
        level = level(GenshinDimensionTypes.DECAY_LAND);
        level.setRainLevel(1);
        var player = player(0, 2, 100);
        var immune = spawn(GeoSlime.getEntityType(), 0, 22);
        tick(1);
        assertEquals(32.4f, 100 - player.getHealth(), 1e-4);
        assertEquals(immune.getMaxHealth(), immune.getHealth());
    }

    /**
     * A player placed 0.05 above the ground with fallDistance 10.5 lands within 3 ticks and is
     * expected to lose 40 of 100. The diver attacks during its fall and instead loses 100 * 11 /
     * 125 = 8.8. Resetting its height and fallDistance then shows that the reduced cost covered
     * only that one fall, since the next fall costs 40 again.
     */
    @Test
    void fallingCostsAShareOfMaxHealthAndLessOnlyAfterADownAttackInThatFall() {
        var faller = player(0, 0, 100);
        faller.setPos(0, 0.05, 0);
        faller.fallDistance = 10.5f;
        assertEquals(40, lost(faller, () -> tick(3)), 1e-4);
        var diver = player(2, 0, 100);
        diver.setPos(2, 0.05, 0);
        diver.fallDistance = 10.5f;
        diver.attack(player(4, 0, 100));
        assertEquals(100 * 11 / 125f, lost(diver, () -> tick(13)), 1e-4);
        diver.setPos(2, 0.05, 0);
        diver.fallDistance = 10.5f;
        assertEquals(40, lost(diver, () -> tick(3)), 1e-4);
    }

    /**
     * All six hazards are set up before one shared tick, and each victim stands at its own x so
     * that none of them reach another. The frozen player needs 39 more ticks, 40 in all, before
     * its 32.4 loss appears.
     */
    @Test
    void drowningSuffocationTheVoidLavaLightningAndFreezingHurtAsTheModScalesThem() {
        var drowning = player(-6, 0, 1000);
        level.setBlock(new BlockPos(-6, 1, 0), Blocks.WATER.defaultBlockState(), 0);
        drowning.setAirSupply(-19);
        var walled = player(-3, 0, 1000);
        level.setBlock(new BlockPos(-3, 1, 0), Blocks.STONE.defaultBlockState(), 0);
        var falling = player(0, 0, 1000);
        falling.setPos(0, -200, 0);
        var burnt = player(3, 0, 1000);
        level.setBlock(new BlockPos(3, 0, 0), Blocks.LAVA.defaultBlockState(), 0);
        var struck = player(6, 12, 1000);
        spawn(EntityType.LIGHTNING_BOLT, 6, 12);
        var frozen = player(0, 20, 1000);
        frozen.setTicksFrozen(140);
        frozen.isInPowderSnow = true;
        tick(1);
        assertEquals(64.8f, 1000 - drowning.getHealth(), 1e-3);
        assertEquals(32.4f, 1000 - walled.getHealth(), 1e-3);
        assertEquals(129.6f, 1000 - falling.getHealth(), 1e-3);
        assertEquals(200, 1000 - burnt.getHealth(), 1e-3);
        // Besides the 200 damage, lava is expected to leave exactly 300 fire ticks.
        assertEquals(300, burnt.getRemainingFireTicks());
        assertEquals(162, 1000 - struck.getHealth(), 1e-3);
        assertTrue(struck.getElementContext().has(Electro));
        tick(39);
        assertEquals(32.4f, 1000 - frozen.getHealth(), 1e-3);
        assertTrue(frozen.getElementContext().has(Cryo));
    }

    /**
     * A 40-damage hit on a 100-durability chest item adds 2 wear, matching 40 / 16 rounded down.
     */
    @Test
    void armorWearsOncePer16Damage() {
        var target = player(0, 2, 100);
        target.setItemSlot(EquipmentSlot.CHEST, new ItemStack(new Item(new Item.Properties().durability(100))));
        target.hurt(special(Musket), 40);
        assertEquals(2, target.getItemBySlot(EquipmentSlot.CHEST).getDamageValue());
    }

    /**
     * The plain bolt is gone within 5 ticks, leaves its owner at 20 and takes 2 from the player
     * one block away. The upgraded bolt's target has 505 defense yet loses exactly the calcSpecial
     * value, so defense does not reduce that damage.
     */
    @Test
    void aMagicLightningBoltSparesItsOwnerAndAnUpgradedOneDealsLunarDamage() {
        var target = player(1, 0, 1000);
        var bolt = new MagicLightningBolt(level, attacker, false);
        bolt.setPos(0, 0, 1);
        level.addFreshEntity(bolt);
        var lunarTarget = player(0, 12, 1000);
        lunarTarget.getAttribute(DEFENSE).setBaseValue(505);
        var upgraded = new MagicLightningBolt(level, attacker, true);
        upgraded.setPos(0, 0, 12);
        level.addFreshEntity(upgraded);
        tick(5);
        assertTrue(bolt.isRemoved());
        assertEquals(20, attacker.getHealth());
        assertEquals(2, 1000 - target.getHealth(), 1e-4);
        assertEquals(Helper.calcSpecial(2, 1, 3, 0, 0, 0, 0, attacker), 1000 - lunarTarget.getHealth(), 1e-4);
    }

    /**
     * connect attaches a client that records payloads. The last payload must be a DamagePacket for
     * this target with amount 10 and the Electro damage color. The displayed damaging health
     * starts at 10 and two ticks later sits strictly between 0 and 10. Entanglement at amplifier 2
     * reaches the render cache as level 3 after one tick.
     */
    @Test
    void healthLossSendsADamagePacketStartsTheEasingAndRenderEffectsAreSynced() {
        var client = connect(attacker);
        var target = spawn(GeoSlime.getEntityType(), 0, 20);
        target.hurt(hit(attacker, Electro, 1), 10);
        assertEquals(new DamagePacket(target.getId(), 10, new Electro().getDamageColor(), false, 0), client.payloads.getLast());
        assertEquals(10, target.getDamagingHealth());
        tick(2);
        assertTrue(target.getDamagingHealth() > 0 && target.getDamagingHealth() < 10);
        target.addEffect(new MobEffectInstance(ENTANGLEMENT, 100, 2));
        tick(1);
        assertEquals(3, EffectRender.EFFECTS.get(target.getId()).effects().get(ENTANGLEMENT.value()));
    }

    /**
     * Wither amplifier 2, shown as Wither III, lasting 1100 ticks.
     */
    @Test
    void eatingFoodMarkedWitherInjectGivesWitherThree() {
        var food = new ItemStack(MiscItems.vision);
        food.set(WITHER_INJECT, true);
        attacker.eat(level, food, new FoodProperties(1, 1, false, 1, List.of()));
        assertEquals(2, attacker.getEffect(MobEffects.WITHER).getAmplifier());
        assertEquals(1100, attacker.getEffect(MobEffects.WITHER).getDuration());
    }

    /**
     * A 100-point out-of-world hit kills the player. The vision in slot 5 must drop as an item
     * marked lost, elemental particles must appear among the level's entities, and the VISION_LOST
     * trigger must record the player.
     */
    @Test
    void aDeadPlayerDropsItsVisionsAsLostAndEveryDeathDropsElementalParticles() {
        attacker.getInventory().setItem(5, new ItemStack(MiscItems.vision));
        attacker.hurt(attacker.damageSources().fellOutOfWorld(), 100);
        var dropped = level.getEntities((Entity) null, null, entity -> true);
        assertTrue(dropped.stream().anyMatch(entity -> entity instanceof ItemEntity item && item.getItem().get(VISION).lost()));
        assertTrue(dropped.stream().anyMatch(entity -> entity instanceof ElementalParticle));
        assertTrue(VISION_LOST.triggered.contains(attacker));
    }

    /**
     * A permanent infusion adds Pyro to the target and stays on the sword. A limited infusion with
     * count 20 drops to 15 after one hit. At count 1, the next hit removes the component entirely.
     */
    @Test
    void meleeWithAnInfusedWeaponDealsItsElementAndSpendsOnlyLimitedCharges() {
        var sword = new ItemStack(MiscItems.vision);
        sword.set(PERMANENT_INFUSION, new PermanentInfusion(Pyro));
        attacker.setItemSlot(EquipmentSlot.MAINHAND, sword);
        var target = player(0, 2, 100);
        attacker.attack(target);
        assertTrue(target.getElementContext().has(Pyro));
        assertTrue(sword.has(PERMANENT_INFUSION));
        var charged = new ItemStack(MiscItems.vision);
        charged.set(ELEMENTAL_INFUSION, new ElementalInfusionContent(Cryo, 20, 20));
        attacker.setItemSlot(EquipmentSlot.MAINHAND, charged);
        var other = player(0, 4, 100);
        attacker.attack(other);
        assertTrue(other.getElementContext().has(Cryo));
        assertEquals(15, charged.get(ELEMENTAL_INFUSION).count);
        charged.get(ELEMENTAL_INFUSION).count = 1;
        attacker.attack(player(0, 6, 100));
        assertFalse(charged.has(ELEMENTAL_INFUSION));
    }
}
