// Minecraft stand-in.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;

public interface ClientGamePacketListener {
    void handleAddEntity(ClientboundAddEntityPacket packet);
    void handleCustomPayload(ClientboundCustomPayloadPacket packet);
}
