/*
 * A client-bound notice holding only an entity id; the client plays the shield-block sound at that
 * entity's position.
 */
package net.talrivel.genshincraft.network.packet;

import io.netty.buffer.*;
import net.talrivel.genshincraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.sounds.*;
import net.neoforged.neoforge.network.handling.*;

public record ImmunePacket(int entityId) implements CustomPacketPayload {
    public static final Type<ImmunePacket> TYPE = Networking.type("immune");
    /**
     * The VarInt codec is mapped to the record and back.
     */
    public static final StreamCodec<ByteBuf, ImmunePacket> STREAM_CODEC = ByteBufCodecs.VAR_INT.map(ImmunePacket::new, ImmunePacket::entityId);

    @Override
    public Type<ImmunePacket> type() {
        return TYPE;
    }

    public void handle(IPayloadContext context) {
        var level = Networking.level(context);
        var entity = level.getEntity(entityId);
        // The sound plays at volume 1 and pitch 1 in the hostile category, with distance delay
        // off. A missing entity plays nothing.
        if (entity != null) level.playLocalSound(entity.getX(), entity.getY(), entity.getZ(), SoundEvents.SHIELD_BLOCK, SoundSource.HOSTILE, 1, 1, false);
    }
}
