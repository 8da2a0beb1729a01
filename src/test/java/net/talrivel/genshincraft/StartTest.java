/*
 * Checks that loading the mod registers its content under the genshincraft namespace: entity
 * types, attributes, data components, a mob effect, a block, two items, an advancement trigger and
 * the clientbound payload ids. It also checks that a player has a cooldown and an element handler
 * reachable as a capability, while an item entity has none.
 */
package net.talrivel.genshincraft;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.item.*;
import net.neoforged.neoforge.network.registration.*;
import net.talrivel.genshincraft.capability.*;
import org.junit.jupiter.api.*;

import static org.junit.jupiter.api.Assertions.*;

class StartTest extends ModTest {
    /**
     * All checked ids use the genshincraft namespace.
     */
    static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath("genshincraft", path); }

    @Test
    void theLoaderRegistersEverythingAndTheMixinsApply() {
        for (var name : "electro_hypostasis anemo_slime dendro_slime electro_slime geo_slime pyro_slime musket_bullet elemental_particle magic_lightning_bolt".split(" "))
            assertNotNull(BuiltInRegistries.ENTITY_TYPE.get(id(name)), name);
        for (var name : "critical_rate critical_damage defense elemental_mastery reaction_intensity".split(" ")) assertNotNull(BuiltInRegistries.ATTRIBUTE.get(id(name)), name);
        for (var name : "vision elemental_infusion permanent_infusion artifact_contents artifact_level wither_inject collapse tool_upgrade privilege".split(" "))
            assertNotNull(BuiltInRegistries.DATA_COMPONENT_TYPE.get(id(name)), name);
        assertNotNull(BuiltInRegistries.MOB_EFFECT.get(id("entanglement")));
        assertNotNull(BuiltInRegistries.BLOCK.get(id("trounce_blossom")));
        assertNotNull(BuiltInRegistries.ITEM.get(id("electro_musket")));
        assertNotNull(BuiltInRegistries.ITEM.get(id("vision")));
        assertNotNull(BuiltInRegistries.TRIGGER_TYPES.get(id("vision_lost")));
        // Payloads are checked by id in the clientbound map; their codecs are exercised in
        // NetworkTest.
        for (var name : "damage effects immune particle entity_event entity_custom_init".split(" ")) assertTrue(PayloadRegistrar.CLIENTBOUND.containsKey(id(name)), name);
        var player = player(0, 0, 20);
        assertNotNull(player.getCooldown());
        // assertSame requires the capability to return the very handler the player holds, not an
        // equal copy.
        assertSame(player.getElementHandler(), player.getCapability(GenshinCapabilities.ELEMENT_ENTITY));
        // A non-living entity, so the element capability lookup must come back null.
        assertNull(new ItemEntity(level, 0, 0, 0, net.minecraft.world.item.ItemStack.EMPTY).getCapability(GenshinCapabilities.ELEMENT_ENTITY));
    }
}
