// Minecraft stand-in.
package net.minecraft.server.level;

import net.minecraft.core.*;
import net.minecraft.server.network.*;
import net.minecraft.world.entity.player.*;

public class ServerPlayer extends Player {
    /** Null for a player without a client. */
    public ServerGamePacketListenerImpl connection;

    public ServerPlayer(ServerLevel level) { super(level, new BlockPos(0, 0, 0), 0.0F); }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
}
