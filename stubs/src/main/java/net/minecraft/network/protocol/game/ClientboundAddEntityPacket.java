// Minecraft stand-in.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.world.entity.*;

public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    private final int id;
    private final EntityType<?> type;
    private final double x, y, z;

    /**
     * Keeps only id, type and position; Minecraft's also carries UUID, rotation, motion and data.
     */
    public ClientboundAddEntityPacket(Entity entity, ServerEntity serverEntity) {
        id = entity.getId();
        type = entity.getType();
        x = entity.getX();
        y = entity.getY();
        z = entity.getZ();
    }

    @Override public void handle(ClientGamePacketListener handler) { handler.handleAddEntity(this); }
    public int getId() { return id; }
    public EntityType<?> getType() { return type; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
}
