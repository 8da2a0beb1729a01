/*
 * Gives the mod's tests one shared setup: entities and players are placed at y = 0 on the floor
 * and added to the instance's level, with critical rate zeroed so hits do not vary. A player can
 * be wired to a client listener, and the level can be advanced tick by tick. Damage is measured as
 * the health difference around an action. Tests extend the class and use its level field and
 * helpers in place of a running game.
 */
package net.talrivel.genshincraft;

import net.minecraft.client.multiplayer.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.server.network.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.dimension.*;
import net.neoforged.fml.*;
import net.talrivel.genshincraft.element.*;

import static net.minecraft.world.entity.ai.attributes.Attributes.MAX_HEALTH;
import static net.talrivel.genshincraft.attribute.GenshinAttributes.CRITICAL_RATE;

/** Starts the mod through the stand-in loader; each test gets a fresh server level with a stone floor at y = -1. */
abstract class ModTest {
    static { ModLoader.load(GenshinCraft.class); }

    ServerLevel level = level(BuiltinDimensionTypes.OVERWORLD);

    static ServerLevel level(ResourceKey<DimensionType> type) {
        var level = new ServerLevel(new MinecraftServer(), type);
        // The floor covers x from -8 to 8 and z from -8 to 24, which is 17 × 33 = 561 blocks. It
        // reaches further along +z, so spots such as z = 5 used by the tests stand on it.
        for (int x = -8; x <= 8; x++) for (int z = -8; z <= 24; z++) level.setBlock(new BlockPos(x, -1, z), Blocks.STONE.defaultBlockState(), 0);
        return level;
    }

    <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        T entity = type.create(level);
        entity.setPos(x, 0, z);
        // Only living entities carry attributes, so other types skip this step.
        if (entity instanceof LivingEntity living) living.getAttribute(CRITICAL_RATE).setBaseValue(0);
        level.addFreshEntity(entity);
        return entity;
    }

    /** A player that never crits, with the given max health (also its health). */
    ServerPlayer player(double x, double z, double health) {
        var player = new ServerPlayer(level);
        player.setPos(x, 0, z);
        player.getAttribute(CRITICAL_RATE).setBaseValue(0);
        // Max health is raised before setHealth because Minecraft clamps health to the current
        // maximum. For example, player(0, 5, 1000) would otherwise stay at 20.
        player.getAttribute(MAX_HEALTH).setBaseValue(health);
        player.setHealth((float) health);
        level.addFreshEntity(player);
        return player;
    }

    ClientPacketListener connect(ServerPlayer player) {
        var client = new ClientPacketListener(new ClientLevel(BuiltinDimensionTypes.OVERWORLD));
        // The server listener is not kept; tests read payloads and the client level through the
        // returned client.
        new ServerGamePacketListenerImpl(player, client);
        return client;
    }

    /**
     * Advances only the server level; the client level from connect must be ticked on its own.
     */
    void tick(int ticks) { for (int i = 0; i < ticks; i++) level.tick(); }

    /** An element hit as the attacker's melee attack. */
    static ElementDamageSource hit(LivingEntity attacker, Element.Type type, float quantity) {
        // A ServerPlayer gets a playerAttack source and any other attacker a mobAttack source, so
        // the damage names the attacker; the element of the given type and quantity rides on it.
        return new ElementDamageSource(attacker instanceof ServerPlayer p ? attacker.damageSources().playerAttack(p) : attacker.damageSources().mobAttack(attacker), Element.fromType(type, quantity));
    }

    /**
     * Health before minus health after; for example, 20 down to 14.5 gives 5.5. A cancelled hit
     * gives 0, and healing gives a negative number.
     */
    static float lost(LivingEntity entity, DamageSource source, float amount) { return lost(entity, () -> entity.hurt(source, amount)); }

    static float lost(LivingEntity entity, Runnable action) {
        float health = entity.getHealth();
        action.run();
        return health - entity.getHealth();
    }
}
