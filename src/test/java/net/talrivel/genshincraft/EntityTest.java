/*
 * Drives the Electro Hypostasis boss, the slimes, the electro musket, elemental particles and item
 * data components on a test level. field and data reach private fields by reflection, so a test
 * can force synced states such as the laser attack or the current action index directly. boss
 * spawns the boss with its home at (0, 0, 10) and critical rate 0, so its hits are never
 * multiplied by crits.
 */
package net.talrivel.genshincraft;

import java.lang.reflect.*;
import java.util.*;

import com.google.gson.*;
import com.mojang.serialization.*;
import io.netty.buffer.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.nbt.*;
import net.minecraft.network.*;
import net.minecraft.network.syncher.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.dimension.*;
import net.minecraft.world.phys.*;
import net.talrivel.genshincraft.block.*;
import net.talrivel.genshincraft.data.*;
import net.talrivel.genshincraft.element.*;
import net.talrivel.genshincraft.entity.behavior.*;
import net.talrivel.genshincraft.entity.misc.*;
import net.talrivel.genshincraft.entity.mob.boss.*;
import net.talrivel.genshincraft.entity.mob.slime.*;
import net.talrivel.genshincraft.item.*;
import org.junit.jupiter.api.*;
import software.bernie.geckolib.animation.*;

import static net.talrivel.genshincraft.attribute.GenshinAttributes.CRITICAL_RATE;
import static net.talrivel.genshincraft.data.GenshinComponents.*;
import static net.talrivel.genshincraft.element.Element.Type.*;
import static org.junit.jupiter.api.Assertions.*;

class EntityTest extends ModTest {
    final BlockPos home = new BlockPos(0, 0, 10);

    /**
     * getDeclaredField searches only the exact class passed in, so callers name the declaring
     * class, such as Entity for entityData or BossMonster for bossEvent. Any other class throws
     * NoSuchFieldException.
     */
    static Field field(Class<?> type, String name) throws ReflectiveOperationException {
        var field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * The accessor is read with get(null), so it must be a static field declared on the entity's
     * runtime class itself. T must match the accessor's value type, because the cast is unchecked.
     */
    @SuppressWarnings("unchecked")
    static <T> void data(Entity entity, String accessor, T value) throws ReflectiveOperationException {
        ((SynchedEntityData) field(Entity.class, "entityData").get(entity)).set((EntityDataAccessor<T>) field(entity.getClass(), accessor).get(null), value);
    }

    ElectroHypostasis boss() {
        var boss = new ElectroHypostasis(level, home);
        boss.getAttribute(CRITICAL_RATE).setBaseValue(0);
        level.addFreshEntity(boss);
        return boss;
    }

    /**
     * One tick with a player 2 blocks away activates the boss, and by tick 40 it stands at home x
     * + 0.5. Its bar lists only the near player, not the one at z 44. TripleTap1, built by
     * reflection and ticked with indexes 0 to 19, deals 16 and Electro and carries the boss more
     * than 5 blocks toward lower z. After death and 20 more ticks, the bar is empty.
     */
    @Test
    @SuppressWarnings("unchecked")
    void theBossActivatesIdlesThenDashesWithTripleTapAndShowsItsBarNearbyUntilRemoved() throws ReflectiveOperationException {
        var boss = boss();
        var near = player(0, 2, 1000);
        var far = player(0, 44, 1000);
        tick(1);
        assertTrue(boss.isActivated());
        tick(39);
        assertEquals(home.getX() + 0.5, boss.getX());
        var bar = (ServerBossEvent) field(BossMonster.class, "bossEvent").get(boss);
        assertEquals(Set.of(near), Set.copyOf(bar.getPlayers()));
        var constructor = Class.forName(ElectroHypostasis.class.getName() + "$TripleTap1").getDeclaredConstructor(ElectroHypostasis.class);
        constructor.setAccessible(true);
        var tap = (Behavior<ElectroHypostasis>) constructor.newInstance(boss);
        for (int i = 0; i < 20; i++) tap.tick(boss, i);
        assertEquals(16, 1000 - near.getHealth());
        assertTrue(near.getElementContext().has(Electro));
        assertTrue(boss.getZ() < home.getZ() - 5);
        // getDeclaredConstructors has no fixed order, so taking index 0 expects CoreExposed to
        // have exactly one constructor, taking the boss and an int. One tick of it drops the boss
        // below y 0.
        var core = Class.forName(ElectroHypostasis.class.getName() + "$CoreExposed").getDeclaredConstructors()[0];
        core.setAccessible(true);
        ((Behavior<ElectroHypostasis>) core.newInstance(boss, 2)).tick(boss, 1);
        assertTrue(boss.getY() < 0);
        boss.setHealth(0);
        tick(20);
        assertTrue(bar.getPlayers().isEmpty());
    }

    /**
     * onBeam is about 10 blocks from home, since sqrt(2 * 7.07 * 7.07) is roughly 10. close is
     * about 3.96 blocks away, since sqrt(2 * 2.8 * 2.8) is roughly 3.96. With the laser forced on
     * for 5 ticks, onBeam falls from 20 to 12 and close is untouched. While closed the boss takes
     * 0 from a Pyro hit yet gains the aura. Once opened and cleared, it takes 0 from Electro and
     * the full 10 from Cryo.
     */
    @Test
    void theLaserHitsOnItsBeamBeyondSixBlocksAndTheShellDecidesWhatAHitDoes() throws ReflectiveOperationException {
        var boss = boss();
        var onBeam = spawn(GeoSlime.getEntityType(), home.getX() + 0.5 + 7.07, home.getZ() + 0.5 + 7.07);
        var close = spawn(GeoSlime.getEntityType(), home.getX() + 0.5 + 2.8, home.getZ() + 0.5 + 2.8);
        data(boss, "LaserAttack", true);
        tick(5);
        assertEquals(12, onBeam.getHealth());
        assertEquals(20, close.getHealth());
        var attacker = player(0, -6, 20);
        assertEquals(0, lost(boss, hit(attacker, Pyro, 1), 10));
        assertTrue(boss.getElementContext().has(Pyro));
        field(ElectroHypostasis.class, "closed").set(boss, false);
        boss.getElementContext().set(Pyro, 0, 0);
        assertEquals(0, lost(boss, hit(attacker, Electro, 1), 10));
        assertEquals(10, lost(boss, hit(attacker, Cryo, 1), 10));
    }

    /**
     * With its only target discarded, the boss 10 blocks from home is, 420 ticks later,
     * deactivated, back at (0.5, 0, 10.5) and at full health. Even though the saved boss stood at
     * (3, 0, 3) with 100 health, the loaded copy sits at home with max health, and the tag holds
     * no Health key. Death places a trounce blossom on the home block.
     */
    @Test
    void withNoTargetTheBossGoesHomeAndResetsItsSaveKeepsHomeButNotHealthAndDeathLeavesABlossom() {
        var boss = boss();
        var player = player(0, 2, 1000);
        tick(1);
        boss.setHealth(100);
        boss.setPos(0.5, 0, 20.5);
        player.discard();
        tick(420);
        assertFalse(boss.isActivated());
        assertEquals(0, boss.position().distanceTo(new Vec3(0.5, 0, 10.5)));
        assertEquals(boss.getMaxHealth(), boss.getHealth());
        var tag = new CompoundTag();
        boss.setHealth(100);
        boss.setPos(3, 0, 3);
        boss.addAdditionalSaveData(tag);
        assertFalse(tag.contains("Health"));
        var loaded = ElectroHypostasis.getEntityType().create(level);
        loaded.readAdditionalSaveData(tag);
        assertEquals(0, loaded.position().distanceTo(new Vec3(0.5, 0, 10.5)));
        assertEquals(loaded.getMaxHealth(), loaded.getHealth());
        boss.die(boss.damageSources().fellOutOfWorld());
        assertTrue(level.getBlockState(home).is(GenshinBlocks.trounce_blossom));
    }

    /**
     * The boss runs on a client level for 21 ticks after Activated is set. Action 5 must make the
     * controller at index 2 play animation.clap, an index that depends on the order
     * registerControllers adds controllers.
     */
    @Test
    void theLoopControllerPlaysTheCurrentAction() throws ReflectiveOperationException {
        var boss = new ElectroHypostasis(ElectroHypostasis.getEntityType(), new ClientLevel(BuiltinDimensionTypes.OVERWORLD));
        var controllers = new AnimatableManager.ControllerRegistrar(new ArrayList<>());
        boss.registerControllers(controllers);
        data(boss, "Activated", true);
        for (int i = 0; i < 21; i++) boss.tick();
        data(boss, "Action", 5);
        var loop = controllers.controllers().get(2);
        loop.process();
        assertEquals("animation.clap", loop.getCurrentRawAnimation().getAnimationStages().getFirst().animationName());
    }

    @Test
    void slimesHitWithTheirElementAreImmuneToItAndRegainTheirAura() {
        var player = player(0, 0, 1000);
        // A player 1.2 blocks from the Pyro slime gets Pyro and loses at least 3 within 30 ticks,
        // while a Pyro hit on the slime itself deals 0.
        var pyro = spawn(PyroSlime.getEntityType(), 0, 1.2);
        tick(30);
        assertTrue(player.getElementContext().has(Pyro));
        assertTrue(player.getHealth() <= 997);
        assertEquals(0, lost(pyro, hit(player, Pyro, 1), 5));
        level = level(BuiltinDimensionTypes.OVERWORLD);
        var slimes = List.of(spawn(PyroSlime.getEntityType(), -4, 0), spawn(DendroSlime.getEntityType(), 0, 0), spawn(ElectroSlime.getEntityType(), 4, 0));
        var types = List.of(Pyro, Dendro, Electro);
        tick(1);
        for (int i = 0; i < 3; i++) slimes.get(i).getElementContext().set(types.get(i), 0, 0);
        int[] periods = {200, 300, 500};
        // ticked counts ticks since the auras were cleared, so the waits are 200, then 300 - 201 =
        // 99, then 500 - 301 = 199. Each slime is checked without its aura at exactly its period
        // and with it again one tick later.
        for (int i = 0, ticked = 0; i < 3; i++) {
            tick(periods[i] - ticked);
            ticked = periods[i];
            assertFalse(slimes.get(i).getElementContext().has(types.get(i)));
            tick(1);
            ticked++;
            assertTrue(slimes.get(i).getElementContext().has(types.get(i)));
        }
    }

    /**
     * The player 2.5 blocks from the Electro slime loses 3 and gains Electro within 2 ticks, while
     * the nearby GeoSlime stays at 20. The Pyro slime's death costs the player 1.5 blocks away 6.
     * The Anemo slime rises above y 1 within 10 ticks and reaches z under 5 by tick 24.
     */
    @Test
    void theElectroSlimeShocksOthersNearbyThePyroSlimeExplodesTheAnemoSlimeFloatsAndDashesAndDeadOnesDoNothing() {
        var player = player(0, 0, 1000);
        spawn(ElectroSlime.getEntityType(), 0, 2.5);
        var slime = spawn(GeoSlime.getEntityType(), 1.5, 2.5);
        tick(2);
        assertEquals(3, 1000 - player.getHealth());
        assertTrue(player.getElementContext().has(Electro));
        assertEquals(20, slime.getHealth());
        level = level(BuiltinDimensionTypes.OVERWORLD);
        var victim = player(0, 0, 1000);
        var pyro = spawn(PyroSlime.getEntityType(), 0, 1.5);
        tick(1);
        assertEquals(6, lost(victim, () -> pyro.die(pyro.damageSources().fellOutOfWorld())));
        var anemo = spawn(AnemoSlime.getEntityType(), 0, 8);
        tick(10);
        assertTrue(anemo.getY() > 1);
        tick(14);
        assertTrue(anemo.getZ() < 5);
        tick(60);
        assertEquals(20, anemo.getHealth());
        var touched = player(0, 20, 1000);
        // Slimes already at 0 health, 0.5 blocks from the player, deal nothing over 20 ticks.
        for (var type : List.of(GeoSlime.getEntityType(), ElectroSlime.getEntityType())) spawn(type, 0, 20.5).setHealth(0);
        assertEquals(0, lost(touched, () -> tick(20)));
    }

    /**
     * The first player in line at z 5 loses 1.5 and gains Electro, and that player's own cooldowns
     * stay clear, while the player behind at z 8 is untouched. Stone at z 3 blocks the next shot
     * completely. The waits of 20 ticks come before each later shot.
     */
    @Test
    void theElectroMusketHitsTheFirstInLineStopsAtBlocksAndUpgradesExplodeLater() {
        var shooter = player(0, 0, 20);
        var client = connect(shooter);
        shooter.setShiftKeyDown(true);
        var first = player(0, 5, 1000);
        var second = player(0, 8, 1000);
        var musket = new ItemStack(MiscItems.electro_musket);
        shooter.setItemSlot(EquipmentSlot.MAINHAND, musket);
        MiscItems.electro_musket.use(level, shooter, InteractionHand.MAIN_HAND);
        tick(1);
        assertEquals(1.5f, 1000 - first.getHealth());
        assertTrue(first.getElementContext().has(Electro));
        assertFalse(first.getCooldown().isCooldown(MiscItems.electro_musket));
        assertEquals(1000, second.getHealth());
        level.setBlock(new BlockPos(0, 1, 3), Blocks.STONE.defaultBlockState(), 0);
        level.setBlock(new BlockPos(-1, 1, 3), Blocks.STONE.defaultBlockState(), 0);
        tick(20);
        assertEquals(0, lost(first, () -> {
            MiscItems.electro_musket.use(level, shooter, InteractionHand.MAIN_HAND);
            tick(1);
        }));
        level.setBlock(new BlockPos(0, 1, 3), Blocks.AIR.defaultBlockState(), 0);
        level.setBlock(new BlockPos(-1, 1, 3), Blocks.AIR.defaultBlockState(), 0);
        // With upgrade 1 or 2 the hit arrives only on the fifth tick, dealing 1.5. The packet
        // color is 0xBA99F6 for upgrade 1 and the Cryo damage color for upgrade 2.
        for (int up = 1; up <= 2; up++) {
            musket.set(TOOL_UPGRADE, new ToolUpgrade(up));
            tick(20);
            MiscItems.electro_musket.use(level, shooter, InteractionHand.MAIN_HAND);
            assertEquals(0, lost(first, () -> tick(4)));
            assertEquals(1.5f, lost(first, () -> tick(1)), 1e-4);
            var color = ((net.talrivel.genshincraft.network.packet.DamagePacket) client.payloads.getLast()).color();
            assertEquals(up == 1 ? 0xBA99F6 : new Cryo().getDamageColor(), color);
        }
    }

    /**
     * The particle 5 blocks from the living player is taken within 20 ticks, while the one beside
     * the dead player at z 20 remains.
     */
    @Test
    void elementalParticlesFlyToTheNearestLivingPlayerAndAreTaken() {
        player(0, 0, 20);
        player(0, 20, 20).setHealth(0);
        var taken = ElementalParticle.summon(level, Null, new Vec3(0, 1, 5), 1);
        var left = ElementalParticle.summon(level, Null, new Vec3(0, 1, 20), 1);
        tick(20);
        assertTrue(taken.isRemoved());
        assertFalse(left.isRemoved());
    }

    /**
     * The value is encoded to JSON, parsed back and encoded again, and must give the same JSON. It
     * is then written to and read from a network buffer and compared through JSON too, so the
     * component types need no equals of their own.
     */
    @SuppressWarnings("unchecked")
    static <T> void roundTrip(DataComponentType<T> type, Object value) {
        var json = type.codec().encodeStart(JsonOps.INSTANCE, (T) value).getOrThrow();
        assertEquals(json, type.codec().encodeStart(JsonOps.INSTANCE, type.codec().parse(JsonOps.INSTANCE, json).getOrThrow()).getOrThrow());
        var buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        type.streamCodec().encode(buffer, (T) value);
        assertEquals(json, type.codec().encodeStart(JsonOps.INSTANCE, type.streamCodec().decode(buffer)).getOrThrow());
    }

    @Test
    void everyComponentSurvivesSaveAndSyncAndTheArtifactLevelRefusesSix() {
        roundTrip(VISION, new VisionContent(Pyro, true));
        roundTrip(ELEMENTAL_INFUSION, new ElementalInfusionContent(Cryo, 3, 16));
        roundTrip(PERMANENT_INFUSION, new PermanentInfusion(Hydro));
        roundTrip(ARTIFACT_CONTENTS, new ArtifactContents("attack", 1.5f));
        roundTrip(ARTIFACT_LEVEL, 5);
        roundTrip(TOOL_UPGRADE, new ToolUpgrade(2));
        for (var flag : List.of(WITHER_INJECT, COLLAPSE, PRIVILEGE)) roundTrip(flag, true);
        // Level 5 passes the round trip above, while parsing 6 must return an error.
        assertTrue(ARTIFACT_LEVEL.codec().parse(JsonOps.INSTANCE, new JsonPrimitive(6)).error().isPresent());
    }
}
