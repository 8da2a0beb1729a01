/*
 * A client-bound particle request carrying a position, velocity, colour and kind; the client draws
 * a dust particle of the colour.
 */
package net.talrivel.genshincraft.network.packet;

import io.netty.buffer.*;
import net.talrivel.genshincraft.misc.*;
import net.talrivel.genshincraft.network.*;
import net.minecraft.core.particles.*;
import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.network.handling.*;

public record ParticlePacket(Vec3 pos, double dx, double dy, double dz, int color, int kind) implements CustomPacketPayload {
    public static final Type<ParticlePacket> TYPE = Networking.type("particle");
    /**
     * Six doubles and two ints are written (56 bytes), in the same order the reader uses.
     */
    public static final StreamCodec<ByteBuf, ParticlePacket> STREAM_CODEC = StreamCodec.of((buf, packet) -> buf
            .writeDouble(packet.pos.x).writeDouble(packet.pos.y).writeDouble(packet.pos.z)
            .writeDouble(packet.dx).writeDouble(packet.dy).writeDouble(packet.dz)
            .writeInt(packet.color).writeInt(packet.kind),
            buf -> new ParticlePacket(new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readInt(), buf.readInt()));

    /**
     * Kind defaults to 0.
     */
    public ParticlePacket(Vec3 pos, double dx, double dy, double dz, int color) {
        this(pos, dx, dy, dz, color, 0);
    }

    /**
     * This overload takes an int, so it does not clash with the payload's type(). Since records
     * are immutable, it returns a copy with the new kind.
     */
    public ParticlePacket type(int kind) {
        return new ParticlePacket(pos, dx, dy, dz, color, kind);
    }

    @Override
    public Type<ParticlePacket> type() {
        return TYPE;
    }

    // Every kind is drawn as one dust particle of the colour.
    public void handle(IPayloadContext context) {
        // The particle uses dust at scale 1, with dx, dy and dz as its velocity.
        Networking.level(context).addParticle(new DustParticleOptions(Helper.getColor(color), 1), pos.x, pos.y, pos.z, dx, dy, dz);
    }
}
