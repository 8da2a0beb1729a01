/*
 * Registers the mod's entity types and wires their attributes. The static block adds each prebuilt
 * type to ENTITIES. createAttributes gives the listed mobs their base attribute sets, with the
 * four element slimes sharing one set. addAttributes then gives every type the event reports the
 * five mod attributes that it does not already have. DECAY_IMMUNE is only a tag key and nothing
 * here fills it.
 */
package net.talrivel.genshincraft.entity;

import java.util.*;

import net.talrivel.genshincraft.*;
import net.talrivel.genshincraft.attribute.*;
import net.talrivel.genshincraft.entity.misc.*;
import net.talrivel.genshincraft.entity.mob.boss.*;
import net.talrivel.genshincraft.entity.mob.slime.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.entity.*;
import net.neoforged.neoforge.event.entity.*;
import net.neoforged.neoforge.registries.*;

public class GenshinEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, GenshinCraft.MODID);
    public static final TagKey<EntityType<?>> DECAY_IMMUNE = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath(GenshinCraft.MODID, "decay_immune"));

    static {
        // Each type is built by its own class's getEntityType, and the register receives that same
        // object.
        register("electro_hypostasis", ElectroHypostasis.getEntityType());
        register("anemo_slime", AnemoSlime.getEntityType());
        register("dendro_slime", DendroSlime.getEntityType());
        register("electro_slime", ElectroSlime.getEntityType());
        register("geo_slime", GeoSlime.getEntityType());
        register("pyro_slime", PyroSlime.getEntityType());
        register("musket_bullet", MusketBullet.getEntityType());
        register("elemental_particle", ElementalParticle.getEntityType());
        register("magic_lightning_bolt", MagicLightningBolt.getEntityType());
    }

    private static void register(String name, EntityType<?> type) {
        // The supplier returns the instance passed in and does not build a new one.
        ENTITIES.register(name, () -> type);
    }

    public static void createAttributes(EntityAttributeCreationEvent event) {
        // Dendro, Electro, Geo and Pyro slimes all share ElementSlime's attribute set, while the
        // hypostasis and the anemo slime each get their own.
        event.put(ElectroHypostasis.getEntityType(), ElectroHypostasis.createAttributes().build());
        event.put(AnemoSlime.getEntityType(), AnemoSlime.createAttributes().build());
        for (var type : List.of(DendroSlime.getEntityType(), ElectroSlime.getEntityType(), GeoSlime.getEntityType(), PyroSlime.getEntityType()))
            event.put(type, ElementSlime.createAttributes().build());
    }

    // Values set at creation (ElectroHypostasis' mastery) are kept.
    public static void addAttributes(EntityAttributeModificationEvent event) {
        // Each attribute is added at its default value only when it is missing, so values already
        // given at creation stay in place.
        for (var type : event.getTypes())
            for (var attribute : List.of(GenshinAttributes.CRITICAL_RATE, GenshinAttributes.CRITICAL_DAMAGE, GenshinAttributes.DEFENSE, GenshinAttributes.ELEMENTAL_MASTERY, GenshinAttributes.REACTION_INTENSITY))
                if (!event.has(type, attribute)) event.add(type, attribute);
    }
}
