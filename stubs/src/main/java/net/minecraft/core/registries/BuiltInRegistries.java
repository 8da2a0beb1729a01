// Minecraft stand-in.
package net.minecraft.core.registries;

import java.util.stream.*;

import net.minecraft.advancements.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.particles.*;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;

public class BuiltInRegistries {
    public static final Registry<Attribute> ATTRIBUTE = create(Registries.ATTRIBUTE);
    public static final Registry<Block> BLOCK = create(Registries.BLOCK);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = create(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<EntityType<?>> ENTITY_TYPE = create(Registries.ENTITY_TYPE);
    public static final Registry<Item> ITEM = create(Registries.ITEM);
    public static final Registry<MobEffect> MOB_EFFECT = create(Registries.MOB_EFFECT);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = create(Registries.PARTICLE_TYPE);
    public static final Registry<SoundEvent> SOUND_EVENT = create(Registries.SOUND_EVENT);
    public static final Registry<CriterionTrigger<?>> TRIGGER_TYPES = create(Registries.TRIGGER_TYPE);

    /**
     * Every registry here returns null for an unknown id; in the game, ITEM, BLOCK and ENTITY_TYPE
     * are defaulted and give their default entry instead.
     */
    private static <T> Registry<T> create(ResourceKey<? extends Registry<T>> key) { return new Registry<>(key, id -> null); }

    /** Stand-in helper: the built-in registry of that key, or null. */
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> get(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) Stream.of(ATTRIBUTE, BLOCK, DATA_COMPONENT_TYPE, ENTITY_TYPE, ITEM, MOB_EFFECT, PARTICLE_TYPE, SOUND_EVENT, TRIGGER_TYPES).filter(r -> r.key() == key).findFirst().orElse(null);
    }
}
