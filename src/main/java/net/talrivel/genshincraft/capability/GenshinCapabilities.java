/*
 * Defines the element_entity capability and attaches a provider for it to entity types.
 */
package net.talrivel.genshincraft.capability;

import net.talrivel.genshincraft.interfaces.ILivingEntity;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.capabilities.EntityCapability;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

public class GenshinCapabilities {
    public static final EntityCapability<ElementHandler, Void> ELEMENT_ENTITY =
            EntityCapability.createVoid(ResourceLocation.fromNamespaceAndPath("genshincraft", "element_entity"), ElementHandler.class);

    /**
     * Covers every entity type in the built-in registry when the event fires; the provider yields
     * the entity's own handler when it implements ILivingEntity and null otherwise, which means
     * the capability is absent.
     */
    public static void register(RegisterCapabilitiesEvent event) {
        for (var key : BuiltInRegistries.ENTITY_TYPE.keySet())
            event.registerEntity(ELEMENT_ENTITY, BuiltInRegistries.ENTITY_TYPE.get(key),
                    (entity, context) -> entity instanceof ILivingEntity living ? living.getElementHandler() : null);
    }
}
