// Minecraft stand-in.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<DimensionType> dimension) {
        super(true, dimension);
    }

    /**
     * The game posts these from its main client tick instead.
     */
    @Override public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        super.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
