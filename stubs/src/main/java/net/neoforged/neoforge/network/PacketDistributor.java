// NeoForge stand-in.
package net.neoforged.neoforge.network;

import java.util.*;

import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;

public class PacketDistributor {
    // Stand-in: the servers of the connected players (ServerGamePacketListenerImpl adds them).
    public static final Set<MinecraftServer> SERVERS = new HashSet<>();

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        if (player.connection != null) player.connection.send(new ClientboundCustomPayloadPacket(payload));
    }

    public static void sendToAllPlayers(CustomPacketPayload payload) {
        SERVERS.forEach(server -> server.getPlayerList().broadcastAll(new ClientboundCustomPayloadPacket(payload)));
    }

    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload) {
        // Reaches every other player in the level, not only those NeoForge finds tracking the
        // entity.
        for (ServerPlayer player : ((ServerLevel) entity.level()).players()) if (player != entity) sendToPlayer(player, payload);
    }

    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload) {
        ((ServerLevel) entity.level()).players().forEach(player -> sendToPlayer(player, payload));
    }
}
