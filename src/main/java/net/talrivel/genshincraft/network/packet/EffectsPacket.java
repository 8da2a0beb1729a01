/*
 * A client-bound snapshot of an entity's effect cache, written as entity id, count, then pairs of
 * effect id and level. On the client the cache is handed to EffectRender for that entity.
 */
package net.talrivel.genshincraft.network.packet;

import io.netty.buffer.*;
import net.talrivel.genshincraft.network.*;
import net.talrivel.genshincraft.render.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.common.custom.*;
import net.neoforged.neoforge.network.handling.*;

public record EffectsPacket(int entityId, EffectsCache cache) implements CustomPacketPayload {
    public static final Type<EffectsPacket> TYPE = Networking.type("effects");
    // Effects are sent by registry id.
    public static final StreamCodec<ByteBuf, EffectsPacket> STREAM_CODEC = StreamCodec.of((buf, packet) -> {
        buf.writeInt(packet.entityId).writeInt(packet.cache.effects().size());
        // The receiver maps ids back with byId, so both sides must number the effects the same
        // way.
        packet.cache.effects().forEach((effect, level) -> buf.writeInt(BuiltInRegistries.MOB_EFFECT.getId(effect)).writeInt(level));
    }, buf -> {
        var packet = new EffectsPacket(buf.readInt(), new EffectsCache());
        // Java evaluates arguments left to right, so the effect id is read before the level,
        // matching the writer's order.
        for (int n = buf.readInt(); n > 0; n--) packet.cache.update(Holder.direct(BuiltInRegistries.MOB_EFFECT.byId(buf.readInt())), buf.readInt());
        return packet;
    });

    @Override
    public Type<EffectsPacket> type() {
        return TYPE;
    }

    public void handle(IPayloadContext context) {
        var entity = Networking.level(context).getEntity(entityId);
        // A missing entity is ignored.
        if (entity != null) EffectRender.setEffects(entity, cache);
    }
}
