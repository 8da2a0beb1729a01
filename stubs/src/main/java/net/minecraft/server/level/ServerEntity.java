// Minecraft stand-in.
package net.minecraft.server.level;

import net.minecraft.world.entity.Entity;

public class ServerEntity {
    /**
     * Empty body; Minecraft's tracks the entity to send it updates.
     */
    public ServerEntity(ServerLevel level, Entity entity) {}
}
