// Minecraft stand-in.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundBundlePacket(Iterable<Packet<? super ClientGamePacketListener>> subPackets) implements Packet<ClientGamePacketListener> {
    /**
     * Runs each sub-packet in place; Minecraft calls handleBundlePacket.
     */
    @Override public void handle(ClientGamePacketListener handler) { subPackets.forEach(packet -> packet.handle(handler)); }
}
