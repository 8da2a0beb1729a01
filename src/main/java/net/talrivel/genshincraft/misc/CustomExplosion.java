/*
 * Deals a flat damage amount to every entity within a sphere around the given point, apart from
 * the source entity. The amount does not fall off with distance.
 */
package net.talrivel.genshincraft.misc;

import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class CustomExplosion {
    /** Keeps blocks, lights no fire; filter and sound are unused. */
    public static void explode(ServerLevel level, Entity source, DamageSource damageSource, Predicate<Entity> filter, double x, double y, double z,
                               float radius, boolean fire, Explosion.BlockInteraction interaction, float damage, SoundEvent sound) {
        var center = new Vec3(x, y, z);
        // The inflated box is a cube, and the predicate trims it to the sphere. With radius 3, an
        // entity offset 2.9 blocks on each axis lies in the box, but it is about 5.02 blocks away,
        // so it is skipped.
        for (var entity : level.getEntities(source, new AABB(center, center).inflate(radius), e -> e.distanceToSqr(center) <= radius * radius))
            entity.hurt(damageSource, damage);
    }
}
