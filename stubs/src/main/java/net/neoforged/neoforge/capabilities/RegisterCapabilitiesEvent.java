// NeoForge stand-in.
package net.neoforged.neoforge.capabilities;

import net.minecraft.world.entity.*;
import net.neoforged.bus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    public <T, C, E extends Entity> void registerEntity(EntityCapability<T, C> capability, EntityType<E> entityType, ICapabilityProvider<? super E, C, T> provider) {
        // A second provider for a type replaces the first; NeoForge keeps both and tries each.
        capability.providers.put(entityType, (ICapabilityProvider<Entity, C, T>) provider);
    }
}
