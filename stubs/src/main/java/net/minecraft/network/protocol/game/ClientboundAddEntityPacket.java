// Minecraft stand-in.
package net.minecraft.network.protocol.game;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.world.entity.*;

public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    private final int id, type;
    private final double x, y, z;

    public ClientboundAddEntityPacket(Entity entity, ServerEntity serverEntity) {
        id = entity.getId();
        type = BuiltInRegistries.ENTITY_TYPE.getId(entity.getType());
        x = entity.getX();
        y = entity.getY();
        z = entity.getZ();
    }

    @Override public void handle(ClientGamePacketListener handler) { handler.handleAddEntity(this); }
    public int getId() { return id; }
    public EntityType<?> getType() { return BuiltInRegistries.ENTITY_TYPE.byId(type); }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
}
