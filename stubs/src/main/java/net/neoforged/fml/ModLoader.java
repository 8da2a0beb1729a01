// NeoForge stand-in.
package net.neoforged.fml;

import java.util.*;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.neoforged.bus.api.*;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.event.entity.*;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.*;

public class ModLoader {
    private static boolean loaded;

    /**
     * Only the first call loads anything, whatever class is passed; the mod's bus then gets
     * registry, attribute creation, attribute modification, capability and payload events in that
     * order.
     */
    public static synchronized void load(Class<?> modClass) {
        if (loaded) return;
        loaded = true;
        IEventBus bus = BusBuilder.builder().build();
        try {
            modClass.getConstructor(IEventBus.class).newInstance(bus);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        DeferredRegister.REGISTRIES.forEach(key -> bus.post(new RegisterEvent(key)));
        bus.post(new EntityAttributeCreationEvent());
        Map<EntityType<? extends LivingEntity>, AttributeSupplier.Builder> builders = new HashMap<>();
        for (EntityType<?> entityType : BuiltInRegistries.ENTITY_TYPE) {
            var type = (EntityType<? extends LivingEntity>) entityType;
            if (DefaultAttributes.getSupplier(type) != null) builders.put(type, new AttributeSupplier.Builder(DefaultAttributes.getSupplier(type)));
        }
        bus.post(new EntityAttributeModificationEvent(builders));
        builders.forEach((type, builder) -> DefaultAttributes.put(type, builder.build()));
        bus.post(new RegisterCapabilitiesEvent());
        bus.post(new RegisterPayloadHandlersEvent());
    }
}
