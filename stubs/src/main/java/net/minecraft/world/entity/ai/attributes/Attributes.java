// Minecraft stand-in.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public class Attributes {
    /**
     * Only eight attributes exist here; Minecraft also registers others, such as armor, luck and
     * attack speed.
     */
    public static final Holder<Attribute> ATTACK_DAMAGE = register("attack_damage", 2.0, 0.0, 2048.0), FALL_DAMAGE_MULTIPLIER = register("fall_damage_multiplier", 1.0, 0.0, 100.0),
            GRAVITY = register("gravity", 0.08, -1.0, 1.0), KNOCKBACK_RESISTANCE = register("knockback_resistance", 0.0, 0.0, 1.0), MAX_ABSORPTION = register("max_absorption", 0.0, 0.0, 2048.0),
            MAX_HEALTH = register("max_health", 20.0, 1.0, 1024.0), MOVEMENT_SPEED = register("movement_speed", 0.7, 0.0, 1024.0), SAFE_FALL_DISTANCE = register("safe_fall_distance", 3.0, -1024.0, 1024.0);

    private static Holder<Attribute> register(String name, double defaultValue, double min, double max) {
        return Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, ResourceLocation.withDefaultNamespace("generic." + name), new RangedAttribute("attribute.name.generic." + name, defaultValue, min, max));
    }
}
