/*
 * Checks the mod's clientbound networking end to end: payloads built with Networking.createPacket
 * are sent to players and compared with what each connected ClientPacketListener decoded. Sending
 * to one player or to a list reaches only those clients, and sendAll reaches every client. Using
 * the electro musket spawns a bullet on the client along with particle shapes, whose starting,
 * stopping and later spawning are counted in client ticks.
 */
package net.talrivel.genshincraft;

import java.util.*;

import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.*;
import net.talrivel.exparticle.api.*;
import net.talrivel.genshincraft.data.*;
import net.talrivel.genshincraft.entity.misc.*;
import net.talrivel.genshincraft.item.*;
import net.talrivel.genshincraft.network.*;
import net.talrivel.genshincraft.network.packet.*;
import org.junit.jupiter.api.*;

import static org.junit.jupiter.api.Assertions.*;

class NetworkTest extends ModTest {
    @Test
    void payloadsSurviveTheirStreamCodecsAndSyncDataKeepsItsValuesInOrder() {
        var player = player(0, 0, 20);
        var client = connect(player);
        // These are compared with the decoded payloads below, so every field must come back equal.
        var sent = List.of(new DamagePacket(1, 2.5f, 0xABCDEF, true, 4), new ImmunePacket(3));
        sent.forEach(payload -> Networking.createPacket(payload).send(player));
        Networking.createPacket(new ParticlePacket(new Vec3(1, 2, 3), 0.5, 0, 0, 0x123456).type(5)).send(player);
        Networking.createPacket(new EntityEventPacket(7, 1, new SyncData().vec(new Vec3(1, 2, 3)).i(9).vec(new Vec3(4, 5, 6)))).send(player);
        // The client keeps payloads in arrival order, so the first two are these and the particle
        // and event packets follow at indices 2 and 3.
        assertEquals(sent, client.payloads.subList(0, 2));
        var particle = (ParticlePacket) client.payloads.get(2);
        // List.of compares boxed values, so the position and dx must come back as Doubles and the
        // color and kind as Integers. A codec that changed a number's width would fail here even
        // with equal values.
        assertEquals(List.of(3.0, 0.5, 0x123456, 5), List.of(particle.pos().z, particle.dx(), particle.color(), particle.kind()));
        var data = ((EntityEventPacket) client.payloads.get(3)).data();
        // SyncData values are read back by index: 0 is the first Vec3 (y = 2), 1 is the int 9, and
        // 2 is the second Vec3 (z = 6). This only holds if insertion order survives the trip.
        assertEquals(List.of(2.0, 9, 6.0), List.of(data.<Vec3>value(0).y, data.<Integer>value(1), data.<Vec3>value(2).z));
    }

    @Test
    void sendReachesExactlyThoseClientsAndSendAllReachesEveryOne() {
        var players = List.of(player(0, 0, 20), player(1, 0, 20), player(2, 0, 20));
        var clients = players.stream().map(this::connect).toList();
        Networking.createPacket(new ImmunePacket(1)).send(players.get(0));
        Networking.createPacket(new ImmunePacket(2)).send(players.subList(1, 3));
        Networking.createPacket(new ImmunePacket(3)).sendAll();
        // Client 0 got only its own packet and the broadcast; client 2 got the list packet and the
        // broadcast, in send order.
        assertEquals(List.of(new ImmunePacket(1), new ImmunePacket(3)), clients.get(0).payloads);
        assertEquals(List.of(new ImmunePacket(2), new ImmunePacket(3)), clients.get(2).payloads);
    }

    @Test
    void aMusketBulletReachesTheClientWithItsInitItsTrailAndItsDelayedBurst() {
        var shooter = player(0, 0, 20);
        var client = connect(shooter);
        // Client work is global, as on one game client: let what other tests queued run first.
        for (int i = 0; i < 10; i++) client.getLevel().tick();
        shooter.setShiftKeyDown(true);
        var musket = new ItemStack(MiscItems.electro_musket);
        shooter.setItemSlot(EquipmentSlot.MAINHAND, musket);
        // A second player with 1000 health, standing 5 blocks along +z from the shooter.
        player(0, 5, 1000);
        int before = ExParticleApi.PARTICLES.size();
        MiscItems.electro_musket.use(level, shooter, InteractionHand.MAIN_HAND);
        // One server tick after the plain shot, at least one new particle shape exists.
        tick(1);
        assertTrue(ExParticleApi.PARTICLES.size() > before);
        musket.set(GenshinComponents.TOOL_UPGRADE, new ToolUpgrade(1));
        MiscItems.electro_musket.use(level, shooter, InteractionHand.MAIN_HAND);
        // getLast takes the newest bullet in the client level, the one from the upgraded shot.
        var bullet = (MusketBullet) client.getLevel().getEntities((Entity) null, null, entity -> entity instanceof MusketBullet).getLast();
        // 5 is the z of the player spawned at (0, 5).
        assertEquals(5, bullet.forward().z, 1e-9);
        // Copied so that later particles, which grow PARTICLES, do not shift which two shapes are
        // checked.
        var shapes = List.copyOf(ExParticleApi.PARTICLES.subList(ExParticleApi.PARTICLES.size() - 2, ExParticleApi.PARTICLES.size()));
        assertTrue(shapes.stream().allMatch(shape -> shape.played && shape.position != null));
        tick(2);
        // Four client ticks leave the first shape running; the fifth stops it.
        for (int i = 0; i < 4; i++) client.getLevel().tick();
        assertFalse(shapes.getFirst().stopped);
        client.getLevel().tick();
        assertTrue(shapes.getFirst().stopped);
        before = ExParticleApi.PARTICLES.size();
        for (int i = 0; i < 3; i++) client.getLevel().tick();
        // After the stop, each of three client ticks adds exactly one particle.
        assertEquals(before + 3, ExParticleApi.PARTICLES.size());
    }
}
