// NeoForge stand-in.
package net.neoforged.neoforge.network.handling;

import net.minecraft.network.protocol.game.ClientGamePacketListener;

public interface IPayloadContext {
    ClientGamePacketListener listener();
}
