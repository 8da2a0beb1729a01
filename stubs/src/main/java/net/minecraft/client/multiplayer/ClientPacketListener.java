// Minecraft stand-in.
package net.minecraft.client.multiplayer;

import java.util.*;

import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.*;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ClientPacketListener implements ClientGamePacketListener {
    // Each payload handled, as decoded here.
    public final List<CustomPacketPayload> payloads = new ArrayList<>();
    private final ClientLevel level;

    public ClientPacketListener(ClientLevel level) {
        this.level = level;
    }

    public ClientLevel getLevel() { return level; }

    @Override public void handleAddEntity(ClientboundAddEntityPacket packet) {
        var entity = packet.getType().create(level);
        if (entity == null) return;
        entity.setId(packet.getId());
        // Only id and position are set; Minecraft also applies the packet's rotation and motion.
        entity.setPos(packet.getX(), packet.getY(), packet.getZ());
        level.addFreshEntity(entity);
    }

    @Override public void handleCustomPayload(ClientboundCustomPayloadPacket packet) { payloads.add(PayloadRegistrar.CLIENTBOUND.get(packet.payload().type().id()).apply(packet.payload(), () -> this)); }
}
