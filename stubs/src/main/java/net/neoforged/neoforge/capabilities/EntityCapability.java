// NeoForge stand-in.
package net.neoforged.neoforge.capabilities;

import java.util.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;

public final class EntityCapability<T, C> {
    final Map<EntityType<?>, ICapabilityProvider<Entity, C, T>> providers = new HashMap<>();

    /**
     * Name and type are ignored: each call makes a new capability, whereas NeoForge hands back one
     * per name.
     */
    public static <T> EntityCapability<T, Void> createVoid(ResourceLocation name, Class<T> typeClass) { return new EntityCapability<>(); }

    public T getCapability(Entity entity, C context) {
        var provider = providers.get(entity.getType());
        return provider == null ? null : provider.getCapability(entity, context);
    }
}
