/*
 * A client-bound payload carrying an entity id and SyncData. On the client, handle() finds the
 * entity and passes it the data if it implements CustomInitialize.
 */
package net.talrivel.genshincraft.network;

import java.util.*;

import io.netty.buffer.*;
import net.talrivel.genshincraft.interfaces.*;
import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.*;
import net.minecraft.network.protocol.common.*;
import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.neoforged.neoforge.network.handling.*;

public record EntityCustomInitPacket(int entityId, SyncData data) implements CustomPacketPayload {
    public static final Type<EntityCustomInitPacket> TYPE = Networking.type("entity_custom_init");
    /**
     * The id is written as a VarInt, followed by the SyncData, and it is read back in the same
     * order.
     */
    public static final StreamCodec<ByteBuf, EntityCustomInitPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, EntityCustomInitPacket::entityId,
            SyncData.STREAM_CODEC, EntityCustomInitPacket::data, EntityCustomInitPacket::new);

    // Bundled after the vanilla add-entity packet, so the entity exists when customInit runs.
    public static Packet<ClientGamePacketListener> create(Entity entity, ServerEntity serverEntity, SyncData data) {
        // The bundle is delivered as one unit, with the add-entity packet first.
        return new ClientboundBundlePacket(List.of(new ClientboundAddEntityPacket(entity, serverEntity),
                new ClientboundCustomPayloadPacket(new EntityCustomInitPacket(entity.getId(), data))));
    }

    @Override
    public Type<EntityCustomInitPacket> type() {
        return TYPE;
    }

    public void handle(IPayloadContext context) {
        // A missing entity, or one that does not implement CustomInitialize, fails the instanceof
        // test and is silently ignored.
        if (Networking.level(context).getEntity(entityId) instanceof CustomInitialize entity) entity.customInit(data);
    }
}
