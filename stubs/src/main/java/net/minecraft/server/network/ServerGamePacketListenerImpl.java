// Minecraft stand-in.
package net.minecraft.server.network;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

public class ServerGamePacketListenerImpl {
    private final ClientPacketListener client;

    public ServerGamePacketListenerImpl(ServerPlayer player, ClientPacketListener client) {
        this.client = client;
        player.connection = this;
        PacketDistributor.SERVERS.add(player.serverLevel().getServer());
    }

    /**
     * Runs the client's handler at once, unlike Minecraft's encoded network send.
     */
    public void send(Packet<?> packet) { ((Packet<ClientGamePacketListener>) packet).handle(client); }
}
