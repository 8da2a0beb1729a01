/*
 * A slime-like monster with its own server-side chasing AI. Each tick it takes the nearest
 * attackable player within 16 blocks as its target and hops toward it while on the ground. On
 * contact it deals damage from the subclass's damage source, then waits 20 ticks before it can hit
 * again. createAttributes supplies the base stats.
 */
package net.talrivel.genshincraft.entity.mob.slime;

import java.util.*;

import net.minecraft.server.level.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public abstract class ElementSlime extends Monster {
    /**
     * The number of ticks until the next contact hit; 0 means a hit is ready.
     */
    private int attackCooldown;

    protected ElementSlime(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    protected abstract DamageSource getDamageSource();

    @Override
    public void tick() {
        super.tick();
        if (level() instanceof ServerLevel level && isEffectiveAi() && isAlive()) {
            // This counts down before the target search, so the cooldown keeps running while no
            // player is near.
            if (attackCooldown > 0) attackCooldown--;
            // 256 is a squared distance, so the reach is 16 blocks.
            var target = level.players().stream().filter(p -> p.canBeSeenAsEnemy() && p.distanceToSqr(this) < 256).min(Comparator.comparingDouble(this::distanceToSqr)).orElse(null);
            // When no player qualifies, this clears the target.
            setTarget(target);
            if (target == null) return;
            if (onGround()) {
                // The direction is horizontal only, scaled by movement speed. A target offset of
                // (3, 4) at speed 0.3 gives (0.18, 0.24). A target straight above normalises to
                // the zero vector.
                var forward = new Vec3(target.getX() - getX(), 0, target.getZ() - getZ()).normalize().scale(getAttributeValue(Attributes.MOVEMENT_SPEED));
                setDeltaMovement(forward.x, 0.42, forward.z);
            }
            // The bounding boxes must overlap and the cooldown must be at 0.
            if (attackCooldown == 0 && getBoundingBox().intersects(target.getBoundingBox())) {
                target.hurt(getDamageSource(), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
                attackCooldown = 20;
            }
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The base stats are 20 health, 3 attack damage and 0.3 movement speed.
        return Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, 20).add(Attributes.ATTACK_DAMAGE, 3).add(Attributes.MOVEMENT_SPEED, 0.3);
    }
}
