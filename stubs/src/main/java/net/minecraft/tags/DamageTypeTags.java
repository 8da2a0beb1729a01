// Minecraft stand-in.
package net.minecraft.tags;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.damagesource.*;

public interface DamageTypeTags {
    TagKey<DamageType> BYPASSES_ARMOR = create("bypasses_armor"), BYPASSES_COOLDOWN = create("bypasses_cooldown"), BYPASSES_EFFECTS = create("bypasses_effects"),
            BYPASSES_RESISTANCE = create("bypasses_resistance"), IS_FIRE = create("is_fire"), IS_PROJECTILE = create("is_projectile"), NO_KNOCKBACK = create("no_knockback");

    private static TagKey<DamageType> create(String name) { return TagKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name)); }
}
