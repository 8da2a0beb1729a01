// NeoForge stand-in.
package net.neoforged.neoforge.common;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

public class CommonHooks {
    public static float onLivingDamagePre(LivingEntity entity, DamageContainer container) {
        // Posts no damage event, unlike NeoForge.
        return container.getNewDamage();
    }
}
