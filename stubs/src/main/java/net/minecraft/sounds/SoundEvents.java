// Minecraft stand-in.
package net.minecraft.sounds;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public class SoundEvents {
    public static final SoundEvent ANVIL_PLACE = register("block.anvil.place"), CREEPER_HURT = register("entity.creeper.hurt"), CREEPER_PRIMED = register("entity.creeper.primed"),
            DRAGON_FIREBALL_EXPLODE = register("entity.dragon_fireball.explode"), GENERIC_BURN = register("entity.generic.burn"),
            GENERIC_EXTINGUISH_FIRE = register("entity.generic.extinguish_fire"), GENERIC_HURT = register("entity.generic.hurt"), GHAST_SHOOT = register("entity.ghast.shoot"),
            GLASS_BREAK = register("block.glass.break"), SHIELD_BLOCK = register("item.shield.block"), ZOMBIE_BREAK_WOODEN_DOOR = register("entity.zombie.break_wooden_door");
    public static final Holder.Reference<SoundEvent> GENERIC_EXPLODE = registerForHolder("entity.generic.explode");

    private static SoundEvent register(String name) { return registerForHolder(name).value(); }

    private static Holder.Reference<SoundEvent> registerForHolder(String name) {
        var id = ResourceLocation.withDefaultNamespace(name);
        return Registry.registerForHolder(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }
}
