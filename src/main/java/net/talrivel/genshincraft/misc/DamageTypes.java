/*
 * Resource keys for the mod's damage types under the genshincraft namespace, plus two checks for
 * whether a damage type or source respects defense.
 */
package net.talrivel.genshincraft.misc;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;

public class DamageTypes {
    /**
     * These are only keys; resolving one to a holder needs a damage type with that id in the
     * registry.
     */
    public static final ResourceKey<DamageType> Decay = key("decay"),
            DownAttack = key("down_attack"),
            Entanglement = key("entanglement"),
            EntanglementOwner = key("entanglement_owner"),
            MagicLightning = key("magic_lightning"),
            Musket = key("musket"),
            Burgeon = key("burgeon"),
            Bloom = key("bloom"),
            HyperBloom = key("hyper_bloom"),
            Overload = key("overload"),
            OverloadEnv = key("overload_env"),
            SuperConduct = key("super_conduct"),
            Swirl = key("swirl"),
            ElectroCharged = key("electro_charged"),
            ElectroChargedEnv = key("electro_charged_env"),
            LunarCharged = key("lunar_charged"),
            LunarCrystallize = key("lunar_crystallize"),
            ElectroShock = key("electro_shock");

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("genshincraft", name));
    }

    /**
     * This returns false for any type tagged as bypassing armor.
     */
    public static boolean isNotBypassDefense(Holder<DamageType> type) { return !type.is(DamageTypeTags.BYPASSES_ARMOR); }

    /**
     * This overload ignores tags. Only a SpecialDamageSource whose defense is false counts as
     * bypassing, so any other source returns true, including a vanilla source whose type is tagged
     * as bypassing armor.
     */
    public static boolean isNotBypassDefense(DamageSource source) { return !(source instanceof SpecialDamageSource special && !special.defense); }
}
