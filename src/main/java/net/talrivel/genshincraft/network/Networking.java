/*
 * Central packet setup. register() binds each payload type to its codec and client handler, and
 * type() makes payload ids in the mod namespace. level() gets the client level from a payload
 * context, and Sender wraps a payload for delivery to one player, several players or all of them.
 */
package net.talrivel.genshincraft.network;

import java.util.*;

import net.talrivel.genshincraft.*;
import net.talrivel.genshincraft.network.packet.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.network.*;
import net.neoforged.neoforge.network.event.*;
import net.neoforged.neoforge.network.handling.*;

public class Networking {
    public static Sender createPacket(CustomPacketPayload payload) {
        return new Sender(payload);
    }

    /**
     * All six payloads are play-to-client; no server-bound payload is registered here.
     */
    public static void register(RegisterPayloadHandlersEvent event) {
        // The payloads are registered together under the version string "1".
        event.registrar("1")
                .playToClient(DamagePacket.TYPE, DamagePacket.STREAM_CODEC, DamagePacket::handle)
                .playToClient(EffectsPacket.TYPE, EffectsPacket.STREAM_CODEC, EffectsPacket::handle)
                .playToClient(ImmunePacket.TYPE, ImmunePacket.STREAM_CODEC, ImmunePacket::handle)
                .playToClient(ParticlePacket.TYPE, ParticlePacket.STREAM_CODEC, ParticlePacket::handle)
                .playToClient(EntityEventPacket.TYPE, EntityEventPacket.STREAM_CODEC, EntityEventPacket::handle)
                .playToClient(EntityCustomInitPacket.TYPE, EntityCustomInitPacket.STREAM_CODEC, EntityCustomInitPacket::handle);
    }

    public static <T extends CustomPacketPayload> CustomPacketPayload.Type<T> type(String name) {
        return new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath(GenshinCraft.MODID, name));
    }

    /**
     * This casts to ClientPacketListener, so it is valid only in handlers that run on the client.
     */
    public static Level level(IPayloadContext context) {
        return ((ClientPacketListener) context.listener()).getLevel();
    }

    public record Sender(CustomPacketPayload payload) {
        /**
         * One PacketDistributor send to this player.
         */
        public void send(ServerPlayer player) {
            PacketDistributor.sendToPlayer(player, payload);
        }

        /**
         * One separate send per player; an empty collection sends nothing.
         */
        public void send(Collection<ServerPlayer> players) {
            for (var player : players) send(player);
        }

        /**
         * Sends to every player connected to the server.
         */
        public void sendAll() {
            PacketDistributor.sendToAllPlayers(payload);
        }
    }
}
