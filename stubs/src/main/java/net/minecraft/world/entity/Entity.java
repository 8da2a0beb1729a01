// Minecraft stand-in.
package net.minecraft.world.entity;

import java.util.*;
import java.util.concurrent.atomic.*;

import net.minecraft.commands.arguments.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.*;
import net.minecraft.network.protocol.*;
import net.minecraft.network.protocol.game.*;
import net.minecraft.network.syncher.*;
import net.minecraft.server.level.*;
import net.minecraft.sounds.*;
import net.minecraft.tags.*;
import net.minecraft.util.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.capabilities.*;

public abstract class Entity implements SyncedDataHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private final Level level;
    /**
     * Air supply and frozen ticks are plain fields here, unlike Minecraft, which keeps both in
     * synced entity data.
     */
    private int id = ENTITY_COUNTER.incrementAndGet(), remainingFireTicks, ticksFrozen, airSupply = 300;
    private Vec3 position, deltaMovement = Vec3.ZERO;
    private AABB bb;
    private float yRot, xRot;
    private boolean shiftKeyDown, removed;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    protected boolean onGround;
    public double xo, yo, zo;
    public float fallDistance;
    public int tickCount, invulnerableTime;
    public boolean horizontalCollision, isInPowderSnow;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        var builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        entityData = builder.build();
        setPos(0, 0, 0);
    }

    // Saving is not modelled.
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    protected void readAdditionalSaveData(CompoundTag tag) {}
    protected void addAdditionalSaveData(CompoundTag tag) {}

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return level.damageSources(); }
    public Component getDisplayName() { return Component.translatable(type.getDescriptionId()); }
    public final Vec3 position() { return position; }
    public final double getX() { return position.x; }
    public final double getY() { return position.y; }
    public final double getZ() { return position.z; }
    public final int getBlockX() { return Mth.floor(getX()); }
    public final int getBlockZ() { return Mth.floor(getZ()); }
    public final double getEyeY() { return getY() + type.getDimensions().eyeHeight(); }
    public final Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }
    public final float getBbHeight() { return type.getDimensions().height(); }
    public final AABB getBoundingBox() { return bb; }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        bb = type.getDimensions().makeBoundingBox(position);
    }

    public final void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
        setOldPosAndRot();
    }

    public void moveTo(Vec3 pos) { moveTo(pos.x, pos.y, pos.z, yRot, xRot); }

    public void setOldPosAndRot() {
        xo = getX();
        yo = getY();
        zo = getZ();
    }

    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public Vec3 getForward() { return Vec3.directionFromRotation(xRot, yRot); }

    public void lookAt(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 d = target.subtract(anchor.apply(this));
        xRot = Mth.wrapDegrees((float) -(Math.atan2(d.y, d.horizontalDistance()) * Mth.RAD_TO_DEG));
        yRot = Mth.wrapDegrees((float) (Math.atan2(d.z, d.x) * Mth.RAD_TO_DEG) - 90.0F);
    }

    public double distanceToSqr(Vec3 pos) { return position.distanceToSqr(pos); }
    public double distanceToSqr(Entity entity) { return distanceToSqr(entity.position()); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }
    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }
    public boolean onGround() { return onGround; }

    /** Moves by the vector but not into blocks that block motion (y, then x, then z); landing feeds fall damage. */
    public void move(MoverType type, Vec3 movement) {
        // Each blocking block counts as a full unit cube, and there is no step-up or entity
        // collision, unlike Minecraft, which uses block collision shapes.
        List<AABB> walls = blocksIn(bb.expandTowards(movement)).stream().filter(p -> level.getBlockState(p).blocksMotion()).map(AABB::new).toList();
        double dy = collide(walls, bb, movement.y, Direction.Axis.Y);
        double dx = collide(walls, bb.move(0, dy, 0), movement.x, Direction.Axis.X);
        double dz = collide(walls, bb.move(dx, dy, 0), movement.z, Direction.Axis.Z);
        setPos(getX() + dx, getY() + dy, getZ() + dz);
        horizontalCollision = dx != movement.x || dz != movement.z;
        onGround = dy != movement.y && movement.y < 0;
        if (onGround && fallDistance > 0) causeFallDamage(fallDistance, 1.0F, damageSources().fall());
        fallDistance = onGround ? 0 : fallDistance - (float) Math.min(dy, 0);
        Vec3 v = getDeltaMovement();
        if (horizontalCollision || dy != movement.y) setDeltaMovement(dx != movement.x ? 0 : v.x, dy != movement.y ? 0 : v.y, dz != movement.z ? 0 : v.z);
    }

    private static double collide(List<AABB> walls, AABB box, double d, Direction.Axis axis) {
        for (AABB wall : walls) {
            boolean overlaps = true;
            for (Direction.Axis other : Direction.Axis.values()) overlaps &= other == axis || wall.max(other) > box.min(other) && wall.min(other) < box.max(other);
            if (overlaps && d > 0 && wall.min(axis) >= box.max(axis) - 1.0E-7) d = Math.min(d, Math.max(0, wall.min(axis) - box.max(axis)));
            if (overlaps && d < 0 && wall.max(axis) <= box.min(axis) + 1.0E-7) d = Math.max(d, Math.min(0, wall.max(axis) - box.min(axis)));
        }
        return d;
    }

    private static List<BlockPos> blocksIn(AABB box) {
        List<BlockPos> list = new ArrayList<>();
        for (int x = Mth.floor(box.minX); x <= Mth.floor(box.maxX); x++)
            for (int y = Mth.floor(box.minY); y <= Mth.floor(box.maxY); y++)
                for (int z = Mth.floor(box.minZ); z <= Mth.floor(box.maxZ); z++) list.add(new BlockPos(x, y, z));
        return list;
    }

    private boolean touching(Block block) { return blocksIn(bb.inflate(-0.001)).stream().anyMatch(pos -> level.getBlockState(pos).is(block)); }
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) { return false; }
    public boolean fudgePositionAfterSizeChange(EntityDimensions dimensions) { return false; }
    public boolean isInWall() { return level.getBlockState(BlockPos.containing(getX(), getEyeY(), getZ())).blocksMotion(); }
    public boolean isInWater() { return touching(Blocks.WATER); }
    public boolean isInLava() { return touching(Blocks.LAVA); }
    /**
     * Bubble columns are not counted here, unlike Minecraft.
     */
    public boolean isInWaterRainOrBubble() { return isInWater() || level.isRainingAt(BlockPos.containing(getX(), bb.maxY, getZ())); }
    public void tick() { baseTick(); }

    public void baseTick() {
        if (isInWater()) setRemainingFireTicks(0);
        if (!level.isClientSide && remainingFireTicks > 0) {
            if (!fireImmune() && remainingFireTicks % 20 == 0 && !isInLava()) hurt(damageSources().onFire(), 1.0F);
            setRemainingFireTicks(fireImmune() ? Math.max(0, remainingFireTicks - 4) : remainingFireTicks - 1);
        }
        if (isInLava()) lavaHurt();
        if (getY() < level.dimensionTypeRegistration().value().minY() - 64) onBelowWorld();
    }

    protected void onBelowWorld() { discard(); }
    public boolean isEffectiveAi() { return !level.isClientSide; }

    public boolean hurt(DamageSource source, float amount) { return false; }
    /**
     * Records nothing here, unlike Minecraft, which sets hurtMarked so the velocity is sent to
     * clients.
     */
    protected void markHurt() {}
    /**
     * There is no invulnerable-flag or fall-immunity check here, unlike Minecraft.
     */
    public boolean isInvulnerableTo(DamageSource source) { return removed || fireImmune() && source.is(DamageTypeTags.IS_FIRE); }

    public void thunderHit(ServerLevel level, LightningBolt lightning) {
        igniteForSeconds(8.0F);
        hurt(damageSources().lightningBolt(), 5.0F);
    }

    public void lavaHurt() {
        if (fireImmune()) return;
        igniteForSeconds(15.0F);
        if (hurt(damageSources().lava(), 4.0F)) playSound(SoundEvents.GENERIC_BURN, 0.4F, 2.0F + random.nextFloat() * 0.4F);
    }

    public boolean fireImmune() { return type.fireImmune(); }
    public boolean isOnFire() { return !fireImmune() && remainingFireTicks > 0; }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void setRemainingFireTicks(int remainingFireTicks) { this.remainingFireTicks = remainingFireTicks; }
    public void igniteForSeconds(float seconds) { if (remainingFireTicks < seconds * 20.0F) setRemainingFireTicks(Mth.floor(seconds * 20.0F)); }
    public int getTicksFrozen() { return ticksFrozen; }
    public void setTicksFrozen(int ticksFrozen) { this.ticksFrozen = ticksFrozen; }
    public int getTicksRequiredToFreeze() { return 140; }
    public boolean isFullyFrozen() { return ticksFrozen >= getTicksRequiredToFreeze(); }
    public int getAirSupply() { return airSupply; }
    public void setAirSupply(int airSupply) { this.airSupply = airSupply; }
    /**
     * Ignores getSoundSource and the silent flag and always uses the neutral source, unlike
     * Minecraft.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) { level.playSound(null, getX(), getY(), getZ(), sound, SoundSource.NEUTRAL, volume, pitch); }
    protected void playEntityOnFireExtinguishedSound() { playSound(SoundEvents.GENERIC_EXTINGUISH_FIRE, 0.7F, 1.6F + (random.nextFloat() - random.nextFloat()) * 0.4F); }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean keyDown) { shiftKeyDown = keyDown; }
    public boolean isSpectator() { return false; }
    public boolean isPickable() { return false; }
    public boolean isAlive() { return !removed; }
    public final boolean isRemoved() { return removed; }
    /**
     * Only sets the flag, and the level is not told, so the entity is not unregistered as in
     * Minecraft.
     */
    public void remove(RemovalReason reason) { removed = true; }
    public final void discard() { remove(RemovalReason.DISCARDED); }
    public void onClientRemoval() {}
    public <T> T getCapability(EntityCapability<T, Void> capability) { return capability.getCapability(this, null); }
    public Packet<ClientGamePacketListener> getAddEntityPacket(ServerEntity entity) { return new ClientboundAddEntityPacket(this, entity); }

    /**
     * Only two of Minecraft's removal reasons: the unload and dimension-change reasons are absent.
     */
    public enum RemovalReason { KILLED, DISCARDED }
}
