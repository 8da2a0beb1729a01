// Minecraft stand-in.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.dimension.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.tick.*;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<DimensionType> dimensionType) {
        super(false, dimensionType);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }
    @SuppressWarnings("unchecked") @Override public List<ServerPlayer> players() { return (List<ServerPlayer>) super.players(); }

    @Override public boolean addFreshEntity(Entity entity) {
        super.addFreshEntity(entity);
        // Unlike Minecraft, also joins players to the server's list.
        if (entity instanceof ServerPlayer player) server.getPlayerList().getPlayers().add(player);
        // Sent at once to all other connected players, ignoring Minecraft's tracking range.
        for (ServerPlayer player : players()) if (player != entity && player.connection != null) player.connection.send(entity.getAddEntityPacket(new ServerEntity(this, entity)));
        return true;
    }

    @Override public void tick() {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre());
        super.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
    }
}
