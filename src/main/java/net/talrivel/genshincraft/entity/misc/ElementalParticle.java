/*
 * A small collectable orb entity that flies toward a player and vanishes on contact. The summon
 * methods place and spawn it, and the player overload also sets an owner to chase. All movement
 * runs on the server in tick, which also removes the orb after 200 ticks. It has no synced or
 * saved data.
 */
package net.talrivel.genshincraft.entity.misc;

import java.util.*;

import net.talrivel.genshincraft.element.*;
import net.talrivel.genshincraft.interfaces.*;
import net.minecraft.nbt.*;
import net.minecraft.network.syncher.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public class ElementalParticle extends Entity implements BypassEntity {
    /**
     * Size is 0.5 by 0.5, and noSave keeps it out of saved chunks.
     */
    private static final EntityType<ElementalParticle> TYPE = EntityType.Builder.<ElementalParticle>of(ElementalParticle::new, MobCategory.MISC).sized(0.5f, 0.5f).noSave().build("elemental_particle");
    /**
     * Set only by the player summon; it is neither saved nor synced.
     */
    private Player owner;

    public ElementalParticle(EntityType<?> type, Level level) {
        super(type, level);
    }

    public static ElementalParticle summon(ServerLevel level, Element.Type element, Vec3 pos, float amount) {
        var particle = new ElementalParticle(TYPE, level);
        particle.setPos(pos);
        level.addFreshEntity(particle);
        return particle;
    }

    public static void summon(ServerPlayer owner, Element.Type element, Vec3 pos, float amount) {
        // The owner is set after the orb is added to the level, which is before it first ticks.
        summon((ServerLevel) owner.level(), element, pos, amount).owner = owner;
    }

    // Flies to its owner, else to the nearest player within 8 blocks; taken on touch.
    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        // Removed at 200 ticks of age whether or not it has been collected.
        if (tickCount >= 200) {
            discard();
            return;
        }
        // Without an owner, the target is the nearest living player closer than 8 blocks (64 is 8
        // squared), chosen again on every tick.
        Player target = owner != null ? owner : level().players().stream().filter(p -> p.isAlive() && p.distanceToSqr(this) < 64).min(Comparator.comparingDouble(this::distanceToSqr)).orElse(null);
        // A dead owner leaves the orb where it is until it ages out.
        if (target == null || !target.isAlive()) return;
        var to = target.position().add(0, target.getBbHeight() / 2, 0).subtract(position());
        // Moves at most 0.5 blocks per tick toward the target's mid-height, and closer than that
        // it lands right on the point.
        setPos(position().add(to.length() > 0.5 ? to.normalize().scale(0.5) : to));
        if (getBoundingBox().intersects(target.getBoundingBox())) discard();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {}

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {}

    public static EntityType<ElementalParticle> getEntityType() {
        return TYPE;
    }
}
