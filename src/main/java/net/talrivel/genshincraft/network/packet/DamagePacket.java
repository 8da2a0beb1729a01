/*
 * A client-bound damage notice with the entity id, amount, colour, critical flag and mode. On the
 * client it spawns a single dust particle of the colour at the top of the entity's box.
 */
package net.talrivel.genshincraft.network.packet;

import io.netty.buffer.*;
import net.talrivel.genshincraft.misc.*;
import net.talrivel.genshincraft.network.*;
import net.minecraft.core.particles.*;
import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.common.custom.*;
import net.neoforged.neoforge.network.handling.*;

public record DamagePacket(int entityId, float value, int color, boolean critical, int mode) implements CustomPacketPayload {
    public static final Type<DamagePacket> TYPE = Networking.type("damage");
    /**
     * The fields are written in the order int, float, int, boolean, int (17 bytes), and the reader
     * must read them in that order.
     */
    public static final StreamCodec<ByteBuf, DamagePacket> STREAM_CODEC = StreamCodec.of((buf, packet) -> buf
            .writeInt(packet.entityId).writeFloat(packet.value).writeInt(packet.color).writeBoolean(packet.critical).writeInt(packet.mode),
            buf -> new DamagePacket(buf.readInt(), buf.readFloat(), buf.readInt(), buf.readBoolean(), buf.readInt()));

    @Override
    public Type<DamagePacket> type() {
        return TYPE;
    }

    public void handle(IPayloadContext context) {
        var level = Networking.level(context);
        var entity = level.getEntity(entityId);
        // Nothing happens if the client has no entity with this id. The particle is placed at
        // getY() plus the box height, which is the top of the box.
        if (entity != null) level.addParticle(new DustParticleOptions(Helper.getColor(color), 1), entity.getX(), entity.getY() + entity.getBbHeight(), entity.getZ(), 0, 0, 0);
    }
}
