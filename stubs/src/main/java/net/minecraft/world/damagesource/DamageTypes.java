// Minecraft stand-in.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public interface DamageTypes {
    ResourceKey<DamageType> IN_FIRE = create("in_fire"), LIGHTNING_BOLT = create("lightning_bolt"), ON_FIRE = create("on_fire"), LAVA = create("lava"), IN_WALL = create("in_wall"),
            DROWN = create("drown"), FALL = create("fall"), FLY_INTO_WALL = create("fly_into_wall"), FELL_OUT_OF_WORLD = create("out_of_world"), FREEZE = create("freeze"),
            MOB_ATTACK = create("mob_attack"), MOB_ATTACK_NO_AGGRO = create("mob_attack_no_aggro"), PLAYER_ATTACK = create("player_attack"), EXPLOSION = create("explosion"),
            PLAYER_EXPLOSION = create("player_explosion");

    private static ResourceKey<DamageType> create(String name) { return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name)); }
}
