/*
 * A client-bound event for one entity, made of its id, an event number and SyncData. broadcast()
 * sends it to players tracking the entity, and handle() passes it to the entity if it implements
 * EntityEventHandler.
 */
package net.talrivel.genshincraft.network.packet;

import io.netty.buffer.*;
import net.talrivel.genshincraft.interfaces.*;
import net.talrivel.genshincraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.world.entity.*;
import net.neoforged.neoforge.network.*;
import net.neoforged.neoforge.network.handling.*;

public record EntityEventPacket(int entityId, int event, SyncData data) implements CustomPacketPayload {
    public static final Type<EntityEventPacket> TYPE = Networking.type("entity_event");
    /**
     * Two VarInts are written, followed by the SyncData, and they are decoded in the same order.
     */
    public static final StreamCodec<ByteBuf, EntityEventPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, EntityEventPacket::entityId,
            ByteBufCodecs.VAR_INT, EntityEventPacket::event,
            SyncData.STREAM_CODEC, EntityEventPacket::data, EntityEventPacket::new);

    // self: the entity itself is sent to as well when it is a player.
    public static void broadcast(Entity entity, int event, boolean self, SyncData data) {
        var packet = new EntityEventPacket(entity.getId(), event, data);
        if (self) PacketDistributor.sendToPlayersTrackingEntityAndSelf(entity, packet);
        else PacketDistributor.sendToPlayersTrackingEntity(entity, packet);
    }

    @Override
    public Type<EntityEventPacket> type() {
        return TYPE;
    }

    public void handle(IPayloadContext context) {
        // A missing entity, or one that is not a handler, is ignored; what each event number means
        // is up to the handler.
        if (Networking.level(context).getEntity(entityId) instanceof EntityEventHandler entity) entity.handleEntityEvent(event, data);
    }
}
