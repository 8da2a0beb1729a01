// NeoForge stand-in.
package net.neoforged.neoforge.network.registration;

import java.util.*;
import java.util.function.BiFunction;

import io.netty.buffer.Unpooled;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.*;

public class PayloadRegistrar {
    // Stand-in: each encodes a payload with its registered codec, runs the client handler on the decoded copy and returns it.
    public static final Map<ResourceLocation, BiFunction<CustomPacketPayload, IPayloadContext, CustomPacketPayload>> CLIENTBOUND = new HashMap<>();

    /**
     * The version is dropped here; NeoForge checks it against the other side.
     */
    public PayloadRegistrar(String version) {}

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
        // A repeated id replaces the earlier entry, where NeoForge refuses duplicates.
        CLIENTBOUND.put(type.id(), (payload, context) -> {
            var buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
            reader.encode(buffer, (T) payload);
            T copy = reader.decode(buffer);
            if (buffer.isReadable()) throw new IllegalStateException(type.id() + " left " + buffer.readableBytes() + " bytes unread");
            handler.handle(copy, context);
            return copy;
        });
        return this;
    }
}
