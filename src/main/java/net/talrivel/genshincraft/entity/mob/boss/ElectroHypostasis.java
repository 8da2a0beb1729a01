/*
 * Runs a boss that sits dormant at its spawn block until a player comes within 16 blocks, then
 * runs chains of attacks picked by the selectors registered in the constructor. Each attack is an
 * inner Behavior whose tick steps through fixed tick windows and whose then() names the follow-up,
 * so combos such as TripleTap1, TripleTap2, TripleTap3 and then CoreExposed are linked objects,
 * not a state machine. The server writes the current attack id, the laser flag and the laser
 * progress into synced entity data, and the client reads them to pick GeckoLib animations and to
 * rebuild the laser angle. The boss is shielded except while its core is exposed or its laser
 * spins, and it flies home when it loses its targets or strays too far.
 */
package net.talrivel.genshincraft.entity.mob.boss;

import java.util.List;

import net.talrivel.genshincraft.attribute.GenshinAttributes;
import net.talrivel.genshincraft.block.GenshinBlocks;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.entity.behavior.Behavior;
import net.talrivel.genshincraft.entity.behavior.BehaviorManager;
import net.talrivel.genshincraft.entity.behavior.BehaviorSelector;
import net.talrivel.genshincraft.entity.behavior.ConditionSelector;
import net.talrivel.genshincraft.entity.behavior.DoNothing;
import net.talrivel.genshincraft.entity.behavior.RandomSelector;
import net.talrivel.genshincraft.entity.mob.slime.ElementSlime;
import net.talrivel.genshincraft.interfaces.BypassEntity;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.ImmunePacket;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Server state such as targets, closed, spawnPoint and the return counters lives only in plain
 * fields; the four synced accessors below carry everything the client needs for animation and for
 * the laser sweep.
 */
public class ElectroHypostasis extends BossMonster implements GeoEntity {
    /**
     * The 3x3 box is the reference for every inflate() radius used by the attacks below.
     */
    private static final EntityType<ElectroHypostasis> TYPE = EntityType.Builder.<ElectroHypostasis>of(ElectroHypostasis::new, MobCategory.MONSTER).fireImmune().clientTrackingRange(64).updateInterval(3).sized(3, 3).build("electro_hypostasis");
    private static final EntityDataAccessor<Boolean> Activated = SynchedEntityData.defineId(ElectroHypostasis.class, EntityDataSerializers.BOOLEAN);
    /**
     * Attack id read by the Loop animation controller and by genshinHealthBarOffset: 0 is the idle
     * loop, and 1 to 7 map to the triple taps, core exposed, clap, rotating laser and drill bit.
     */
    private static final EntityDataAccessor<Integer> Action = SynchedEntityData.defineId(ElectroHypostasis.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> LaserAttack = SynchedEntityData.defineId(ElectroHypostasis.class, EntityDataSerializers.BOOLEAN);
    /**
     * Laser progress in ticks, from 0 to 242, which both sides turn into the beam angle inside
     * tick().
     */
    private static final EntityDataAccessor<Integer> RotationTick = SynchedEntityData.defineId(ElectroHypostasis.class, EntityDataSerializers.INT);
    private static final RawAnimation idle = RawAnimation.begin().thenLoop("animation.idle");
    private static final RawAnimation active = RawAnimation.begin().thenPlayAndHold("animation.active");
    private static final RawAnimation loop = RawAnimation.begin().thenLoop("animation.loop");
    private static final RawAnimation triple_tap1 = RawAnimation.begin().thenPlayAndHold("animation.triple_tap.1");
    private static final RawAnimation triple_tap2 = RawAnimation.begin().thenPlayAndHold("animation.triple_tap.2");
    private static final RawAnimation triple_tap3 = RawAnimation.begin().thenPlayAndHold("animation.triple_tap.3");
    private static final RawAnimation core_exposed = RawAnimation.begin().thenPlayAndHold("animation.core_exposed");
    private static final RawAnimation clap = RawAnimation.begin().thenPlayAndHold("animation.clap");
    private static final RawAnimation rotating_laser = RawAnimation.begin().thenPlayAndHold("animation.rotating_laser");
    private static final RawAnimation drill_bit = RawAnimation.begin().thenPlayAndHold("animation.drill_bit");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private final BehaviorManager<ElectroHypostasis> behaviors = new BehaviorManager<>(this);
    /**
     * Refreshed every active server tick; findTarget chooses from this list.
     */
    private List<LivingEntity> targets = List.of();
    /**
     * True while the boss is shielded: actuallyHurt then drops the damage and only lets elements
     * through, and the hurt sound changes.
     */
    private boolean closed = true;
    /**
     * Client-side count of ticks since activation; it is 21 ticks or more before the Loop
     * controller takes over from the Active one.
     */
    private double activatedTick = 0;
    /**
     * Set only by the BlockPos constructor or by loading a save; it stays null for an entity built
     * straight from TYPE, and then back() and MoveToOrigin end at once.
     */
    private Vec3 spawnPoint;
    private boolean goBack;
    /**
     * Consecutive active ticks with no targets or more than 40 blocks from spawn; reaching 200
     * starts the trip home.
     */
    private int backTick;
    /**
     * Ticks spent flying home; at 200 the boss is snapped onto its spawn point.
     */
    private int inBackTick;
    private float rotation;
    /**
     * Previous tick's laser angle, kept so getRotation can interpolate between frames.
     */
    private float rotation0;

    public ElectroHypostasis(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        // Hands out a zero-length DoNothing while the selector's integer argument is below 40.
        behaviors.add(new ConditionSelector<>(new DoNothing<>(0), i -> i < 40));
        behaviors.add(new BehaviorSelector<>() {
            // The laser always starts from the spawn point, because MoveToOrigin returns the laser
            // as its follow-up.
            private final MoveToOrigin behavior = new MoveToOrigin(new RotatingLaser());
            // Cooldown counted in select() calls. Starting at 10, the first ten calls only count
            // down; after that each call has a 30% chance to fire, and firing sets the cooldown to
            // 15.
            private int lastTriggered = 10;

            @Override
            public Behavior<ElectroHypostasis> select(int i) {
                if (lastTriggered <= 0) {
                    if (ElectroHypostasis.this.random.nextFloat() < 0.3f) {
                        lastTriggered = 15;
                        return behavior;
                    }
                } else {
                    --lastTriggered;
                }
                // Null means this selector picks nothing on this call.
                return null;
            }
        });
        // Weights add up to 90; Clap and DrillBit are wrapped so the boss first closes to within 3
        // blocks of a target.
        behaviors.add(RandomSelector.<ElectroHypostasis>builder(getRandom()).add(new TripleTap1(), 20).add(new MoveToTarget(new Clap()), 10).add(new MoveToTarget(new DrillBit()), 20).add(new RandomMove(), 20).add(new DoNothing<>(10), 20).build());
    }

    public ElectroHypostasis(Level level, BlockPos pos) {
        this(TYPE, level);
        // Centres the boss on the block; die() subtracts the same 0.5 to find the block again.
        setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        spawnPoint = position();
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        if (compound.contains("SpawnPoint", Tag.TAG_COMPOUND)) {
            var pos = compound.getCompound("SpawnPoint");
            spawnPoint = new Vec3(pos.getDouble("x"), pos.getDouble("y"), pos.getDouble("z"));
            // A reloaded boss snaps back to its spawn point with zero yaw and pitch, wherever it
            // was when saved.
            moveTo(spawnPoint.x, spawnPoint.y, spawnPoint.z, 0f, 0f);
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        // Health is not saved, so a reloaded boss comes back at its default health.
        compound.remove("Health");
        if (spawnPoint != null) {
            var pos = new CompoundTag();
            pos.putDouble("x", spawnPoint.x);
            pos.putDouble("y", spawnPoint.y);
            pos.putDouble("z", spawnPoint.z);
            compound.put("SpawnPoint", pos);
        }
    }

    @Override
    protected void registerGoals() {
        // Clears every vanilla goal so the BehaviorManager alone drives the boss.
        removeAllGoals(g -> true);
    }

    @Override
    public @NotNull Vec3 getDeltaMovement() {
        // Zero velocity while active keeps gravity and knockback from moving it; all active
        // movement goes through move() below.
        return isActivated() ? Vec3.ZERO : super.getDeltaMovement();
    }

    @Override
    public void setLastHurtByMob(@Nullable LivingEntity livingEntity) {
        // Hits from other hypostases or element slimes are not recorded, so findTarget never turns
        // on an ally.
        if (!(livingEntity instanceof ElectroHypostasis) && !(livingEntity instanceof ElementSlime)) super.setLastHurtByMob(livingEntity);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(Activated, false);
        builder.define(Action, 0);
        builder.define(LaserAttack, false);
        builder.define(RotationTick, 0);
    }

    @Override
    public void tick() {
        // The return trip skips both the behaviors and the laser block for that tick.
        super.tick();
        var level = level();
        if (level instanceof ServerLevel serverLevel) {
            if (goBack) {
                back();
                return;
            }
            // 256 is 16 squared: activation needs a player that can be seen as an enemy within 16
            // blocks.
            if (!isActivated() && serverLevel.players().stream().anyMatch(p -> p.canBeSeenAsEnemy() && p.distanceToSqr(this) < 256)) {
                entityData.set(Action, 0);
                entityData.set(Activated, true);
            }
            if (isActivated()) {
                // The behaviors tick before targets is refreshed, so this tick's attacks see last
                // tick's list.
                behaviors.tick();
                targets = serverLevel.getEntities(EntityTypeTest.forClass(LivingEntity.class), getBoundingBox().inflate(32, 24, 32), i -> i != this && i.canBeSeenAsEnemy() && (i instanceof Mob || i instanceof Player) && !(i instanceof ElementSlime) && !(i instanceof ElectroHypostasis));
                if (targets.isEmpty()) {
                    if (++backTick >= 200) {
                        goBack = true;
                        closed = true;
                        entityData.set(Action, 0);
                    }
                } else if (spawnPoint != null && distanceToSqr(spawnPoint) > 1600) {
                    if (++backTick >= 200) {
                        goBack = true;
                        closed = true;
                        entityData.set(Action, 0);
                    }
                } else backTick = 0;
            } else {
                behaviors.reset();
                closed = true;
                // A dormant boss is healed to full every tick, so damage dealt before activation
                // is lost.
                setHealth(getMaxHealth());
            }
            if (closed) getElementContext().set(Element.Type.Electro, 0, 0);
            else getElementContext().set(Element.Type.Electro, 1, 0);
        } else activatedTick = isActivated() ? activatedTick + 1 : 0;
        if (inLaserAttack()) {
            rotation0 = rotation;
            // RotationTick runs from 0 to 242, so the angle sweeps from 0 to 242/243 of a full
            // turn; for example, 121 gives about 179.3 degrees.
            rotation = ((entityData.get(RotationTick) / 243f) * 360) * Mth.DEG_TO_RAD;
            if (level instanceof ServerLevel serverLevel) {
                // The box grows 40 blocks sideways but not upward, so only entities at the boss's
                // own height band can be reached.
                var entities = serverLevel.getEntities(this, getBoundingBox().inflate(40, 0, 40), i -> !(i instanceof BypassEntity));
                var beams = new Vec3[4];
                var center = position().add(0, 1, 0);
                for (var i = 0; i < 4; i++) {
                    // Each fixed beam direction is spun by the sweep angle plus the boss's yaw.
                    beams[i] = laserDirections[i].yRot(-rotation - (getYRot() * Mth.DEG_TO_RAD));
                }
                for (var i : entities) {
                    // 36 is 6 squared: anything within 6 blocks is never hit by the beams.
                    if (i.distanceToSqr(this) < 36) continue;
                    if (!(i instanceof LivingEntity living) || living.getCooldown().canHurt(this)) {
                        var targetCenter = i.getBoundingBox().getCenter();
                        for (var j : beams) {
                            // Each beam is a segment 40 blocks long starting one block above the
                            // boss's feet, and a hit needs the target's box centre within 2 blocks
                            // of it.
                            if (distanceToSegment(targetCenter, center, center.add(j.scale(40))) <= 2) {
                                // A living target gets a 5-tick cooldown only when the hurt call
                                // succeeds; non-living entities have no cooldown and can be hit
                                // every tick.
                                if (i.hurt(new ElementDamageSource(damageSources().mobAttack(this), Element.fromType(Element.Type.Electro, 1)), (float) getAttributeValue(Attributes.ATTACK_DAMAGE)) && i instanceof LivingEntity il) il.getCooldown().set(this, 5);
                                // Stops after the first beam that hits, so one entity takes at
                                // most one hit per tick.
                                break;
                            }
                        }
                    }
                }
            } else level().playLocalSound(getX(), getY(), getZ(), SoundEvents.CREEPER_PRIMED, SoundSource.HOSTILE, 1, 2, true);
        } else rotation = rotation0 = 0;
    }

    /**
     * Projects c onto the line through v1 and v2, clamps the projection factor to [0,1] so the
     * closest point stays on the segment, then measures to that point. For example, v1 (0,0,0), v2
     * (10,0,0) and c (5,3,0) give a factor of 0.5 and a distance of 3; c (-4,3,0) gives -0.4,
     * which clamps to 0, so the distance to v1 is 5.
     */
    public static double distanceToSegment(Vec3 c, Vec3 v1, Vec3 v2) {
        var v = v2.subtract(v1);
        return c.distanceTo(v1.add(v.scale(Math.clamp(c.subtract(v1).dot(v) / v.lengthSqr(), 0, 1))));
    }

    @Override
    public void die(DamageSource damageSource) {
        super.die(damageSource);
        // Checks the flag because super.die may leave the entity alive.
        if (dead) {
            if (spawnPoint != null && level() instanceof ServerLevel serverLevel) {
                // Undoes the +0.5 centering; for example, block x -3 was stored as -2.5, becomes
                // -3.0 and casts to -3.
                serverLevel.setBlock(new BlockPos((int) (spawnPoint.x - 0.5), (int) spawnPoint.y, (int) (spawnPoint.z - 0.5)), GenshinBlocks.trounce_blossom.defaultBlockState(), Block.UPDATE_CLIENTS);
            }
        }
    }

    @Override
    protected @NotNull SoundEvent getHurtSound(DamageSource damageSource) {
        return closed ? SoundEvents.SHIELD_BLOCK : SoundEvents.GLASS_BREAK;
    }

    @Override
    public boolean fudgePositionAfterSizeChange(EntityDimensions dimensions) {
        // While active the boss moves through blocks, so vanilla nudging after a size change is
        // turned off.
        return !isActivated() && super.fudgePositionAfterSizeChange(dimensions);
    }

    @Override
    public void move(MoverType type, Vec3 pos) {
        // While active, movement is a straight position change with no block collision, which lets
        // the attacks fly through terrain.
        if (isActivated()) setPos(getX() + pos.x, getY() + pos.y, getZ() + pos.z);
        else super.move(type, pos);
    }

    @Override
    public boolean isInWall() {
        // Without this an active boss inside terrain would take suffocation damage.
        return !isActivated() && super.isInWall();
    }

    @Override
    protected void actuallyHurt(DamageSource source, float amount) {
        if (closed) {
            // While shielded no damage is taken at all, but an elemental source flagged to apply
            // still adds its element to the boss's element state.
            if (source instanceof ElementDamageSource ds && ds.apply) getElementContext().apply(ds.element.copy(), ds.source);
        } else {
            if (level() instanceof ServerLevel serverLevel && source instanceof ElementDamageSource ds && ds.element.getType() == Element.Type.Electro) {
                // Once open, Electro damage is ignored and every player on the level is sent an
                // immunity packet; any other damage goes through as normal.
                Networking.createPacket(new ImmunePacket(getId())).send(serverLevel.players());
            } else super.actuallyHurt(source, amount);
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Loops for the whole life of the entity, underneath the other two controllers.
        controllers.add(new AnimationController<>(this, "Idle", state -> state.setAndContinue(idle)));
        controllers.add(new AnimationController<>(this, "Active", state -> {
            // Plays the wake-up animation during the first 21 client ticks after activation, then
            // resets so it can play again on the next activation.
            if (isActivated() && activatedTick < 21) return state.setAndContinue(active);
            state.resetCurrentAnimation();
            return PlayState.STOP;
        }));
        // The 2 is the transition time in ticks between attack animations; unknown Action values
        // fall back to the idle loop.
        controllers.add(new AnimationController<>(this, "Loop", 2, state -> {
            if (isActivated() && activatedTick >= 21) {
                return state.setAndContinue(switch (entityData.get(Action)) {
                    case 1 -> triple_tap1;
                    case 2 -> triple_tap2;
                    case 3 -> triple_tap3;
                    case 4 -> core_exposed;
                    case 5 -> clap;
                    case 6 -> rotating_laser;
                    case 7 -> drill_bit;
                    default -> loop;
                });
            }
            return PlayState.STOP;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public boolean hideGenshinBossBar(Player player) {
        // 1024 is 32 squared: the bar shows only while active and to players within 32 blocks.
        return !isActivated() || player.distanceToSqr(this) >= 1024;
    }

    @Override
    public float genshinHealthBarOffset() {
        int action = entityData.get(Action);
        // During core exposed and the rotating laser the bar drops to offset 0.
        return action == 4 || action == 6 ? 0 : 2.5f;
    }

    /**
     * Sorts entities by squared distance to the boss, nearest first.
     */
    private int compare(Entity a, Entity b) {
        var ad = a.distanceToSqr(this);
        var bd = b.distanceToSqr(this);
        return ad == bd ? 0 : (ad < bd ? -1 : 1);
    }

    /**
     * Picks in order: the last attacking player; if there was none, the nearest player in targets;
     * then the last attacking mob; then the nearest entity in targets. A candidate that can no
     * longer be seen as an enemy is dropped, and a dropped last attacking player goes straight to
     * the mob step rather than the nearest-player step. It returns null only when targets is empty
     * and no attacker qualifies.
     */
    private LivingEntity findTarget() {
        LivingEntity attack = lastHurtByPlayer;
        if (attack == null) attack = targets.stream().filter(i -> i instanceof Player).min(this::compare).orElse(null);
        else if (!attack.canBeSeenAsEnemy()) attack = null;
        if (attack == null) attack = getLastHurtByMob();
        if (attack != null && !attack.canBeSeenAsEnemy()) attack = null;
        if (attack == null && !targets.isEmpty()) attack = targets.stream().min(this::compare).orElse(null);
        return attack;
    }

    private void back() {
        if (spawnPoint == null) {
            // With no spawn point the boss simply goes dormant where it stands.
            entityData.set(Activated, false);
            entityData.set(LaserAttack, false);
            goBack = false;
            backTick = 0;
            return;
        }
        inBackTick++;
        if (inBackTick >= 200) {
            // Once the budget runs out the boss is placed at home whether or not it arrived; the
            // inactive branch of tick() then heals it and resets the behaviors.
            moveTo(spawnPoint.x, spawnPoint.y, spawnPoint.z, 0f, 0f);
            entityData.set(Activated, false);
            entityData.set(LaserAttack, false);
            goBack = false;
            inBackTick = 0;
            backTick = 0;
            return;
        }
        var pos = spawnPoint.subtract(position());
        if (pos.lengthSqr() < 9) {
            // Within 3 blocks the budget is set to exhausted, so the next call snaps the boss
            // home.
            inBackTick = 200;
            return;
        }
        // Flies home at 0.5 blocks per tick; move() ignores blocks while active.
        move(MoverType.SELF, pos.normalize().scale(0.5));
    }

    public boolean isActivated() {
        return entityData.get(Activated);
    }

    public boolean inLaserAttack() {
        return entityData.get(LaserAttack);
    }

    public float getRotation(float partialTicks) {
        // Interpolates between the last two ticks' laser angles for smooth rendering.
        return Mth.lerp(partialTicks, rotation0, rotation);
    }

    // Horizontal unit directions of the four laser beams
    private static final Vec3[] laserDirections = {
            new Vec3(0.7071067811865475, 0, 0.7071067811865475),
            new Vec3(0.7399400733959437, 0, -0.6726727939963125),
            new Vec3(-0.6401843996644799, 0, 0.7682212795973759),
            new Vec3(-0.7399400733959437, 0, -0.6726727939963125)
    };

    public static AttributeSupplier.Builder createAttributes() {
        // All attacks scale from ATTACK_DAMAGE, 8 here; for example, TripleTap1 deals 2x, or 16.
        return Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, 300).add(Attributes.ATTACK_DAMAGE, 8).add(GenshinAttributes.ELEMENTAL_MASTERY, 245).add(GenshinAttributes.REACTION_INTENSITY, 2);
    }

    public static EntityType<ElectroHypostasis> getEntityType() {
        return TYPE;
    }

    /**
     * Wind-up for ticks 1 to 9, then a 10-tick charge along a fixed heading that hurts everything
     * within 3 blocks. It chains to TripleTap2 when done, or straight to a 50-tick CoreExposed if
     * the random skip fired.
     */
    private class TripleTap1 extends Behavior<ElectroHypostasis> {
        private final TripleTap2 next = new TripleTap2();
        private final CoreExposed exposed = new CoreExposed(50);
        private Vec3 forward = Vec3.ZERO;
        private boolean completed, skip;

        @Override
        public Behavior<ElectroHypostasis> then() {
            // skip is checked first, so a skip that fired anywhere in the charge replaces
            // TripleTap2 even though completed is also set.
            return skip ? exposed : completed ? next : null;
        }

        @Override
        public boolean tick(ElectroHypostasis actor, int tick) {
            if (tick == 0) {
                // The flags are cleared because the same instance is reused each time the selector
                // picks it; a run with no target leaves both false, so then() returns null.
                completed = skip = false;
                var target = findTarget();
                if (target == null) return false;
                var targetPos = target.position();
                lookAt(EntityAnchorArgument.Anchor.EYES, targetPos);
                // A target already inside the grown box has its height flattened, so the charge
                // stays level instead of diving.
                if (getBoundingBox().inflate(3).contains(targetPos)) targetPos = new Vec3(targetPos.x, position().y, targetPos.z);
                forward = targetPos.subtract(position()).normalize();
                entityData.set(Action, 1);
            } else if (tick < 10) return true;
            else if (tick < 20) {
                if (tick == 10) level().playSound(null, getX(), getY(), getZ(), SoundEvents.ANVIL_PLACE, SoundSource.HOSTILE, 1, 0.5f);
                var entities = level().getEntities(actor, getBoundingBox().inflate(3), i -> !(i instanceof BypassEntity));
                var success = false;
                for (var i : entities) {
                    var source = new ElementDamageSource(damageSources().mobAttack(actor), Element.fromType(Element.Type.Electro, 1));
                    var damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * 2;
                    if (i instanceof LivingEntity living) {
                        var cooldown = living.getCooldown();
                        if (cooldown.canHurt(actor)) {
                            success = true;
                            i.hurt(source, damage);
                            cooldown.set(actor, 10);
                        }
                    } else i.hurt(source, damage);
                }
                // Each tick of the charge that hurt at least one living entity rolls 15%, so up to
                // ten rolls can fire across the charge.
                if (success && getRandom().nextFloat() < 0.15f) skip = true;
                // forward has length 1, so the charge covers 10 blocks.
                move(MoverType.SELF, forward);
            } else {
                completed = true;
                entityData.set(Action, 0);
                return false;
            }
            return true;
        }
    }

    /**
     * Chases the target for ticks 1 to 11, strikes a frontal cone at tick 24, then hands over to
     * TripleTap3.
     */
    private class TripleTap2 extends Behavior<ElectroHypostasis> {
        private LivingEntity target;
        private final TripleTap3 next = new TripleTap3();
        private boolean completed;

        @Override
        public Behavior<ElectroHypostasis> then() {
            return completed ? next : null;
        }

        @Override
        public boolean tick(ElectroHypostasis actor, int tick) {
            if (tick == 0) {
                completed = false;
                target = findTarget();
                if (target == null) return false;
                entityData.set(Action, 2);
            } else if (tick < 12) {
                var targetPos = target.position();
                lookAt(EntityAnchorArgument.Anchor.EYES, targetPos);
                // Aims from the boss's mid-height to one block above the target's feet, and stops
                // closing in within 4 blocks (16 squared).
                var forward = targetPos.add(0, 1, 0).subtract(position().add(0, getBbHeight() / 2, 0));
                if (forward.lengthSqr() > 16) move(MoverType.SELF, forward.normalize());
            } else if (tick < 30) {
                if (tick == 24) {
                    var entities = level().getEntities(actor, getBoundingBox().inflate(6), i -> !(i instanceof BypassEntity));
                    // Pitch is 0, so the cone axis is the horizontal facing that lookAt set.
                    var forward = Vec3.directionFromRotation(0, getYRot()).normalize();
                    for (var i : entities) {
                        var direction = i.position().subtract(position()).normalize();
                        // Both vectors are normalized, so this is acos of the dot product;
                        // entities more than 75 degrees off the facing are skipped.
                        var angle = Math.toDegrees(Math.acos(forward.dot(direction) * forward.length() * direction.length()));
                        var damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * 1.5f;
                        if (angle > 75) continue;
                        i.hurt(new ElementDamageSource(damageSources().mobAttack(actor), Element.fromType(Element.Type.Electro, 1)), damage);
                    }
                    level().playSound(null, getX(), getY(), getZ(), SoundEvents.ZOMBIE_BREAK_WOODEN_DOOR, SoundSource.HOSTILE, 1, 1);
                }
            } else {
                completed = true;
                entityData.set(Action, 0);
                return false;
            }
            return true;
        }
    }

    /**
     * Rises 3 blocks per tick for ticks 1 to 4 (12 blocks), closes half the remaining gap to the
     * target for ticks 5 to 14, slams at tick 15, then opens its core for 80 ticks.
     */
    private class TripleTap3 extends Behavior<ElectroHypostasis> {
        private LivingEntity target;
        private final CoreExposed next = new CoreExposed(80);
        private boolean completed;

        @Override
        public Behavior<ElectroHypostasis> then() {
            return completed ? next : null;
        }

        @Override
        public boolean tick(ElectroHypostasis actor, int tick) {
            if (tick == 0) {
                completed = false;
                target = findTarget();
                if (target == null) return false;
                entityData.set(Action, 3);
            } else if (tick < 5) move(MoverType.SELF, new Vec3(0, 3, 0));
            else if (tick < 15) {
                var targetPos = target.position();
                lookAt(EntityAnchorArgument.Anchor.EYES, targetPos);
                var forward = targetPos.subtract(position());
                // Halving the gap each tick leaves about 1/1024 of it after ten ticks; it stops
                // once within 2 blocks.
                if (forward.lengthSqr() > 4) move(MoverType.SELF, forward.scale(0.5));
            } else if (tick < 20) {
                if (tick == 15) {
                    var entities = level().getEntities(actor, getBoundingBox().inflate(3), i -> !(i instanceof BypassEntity));
                    for (var i : entities) {
                        // The slam hits everything within 3 blocks for 2.5x damage with no
                        // cooldown check.
                        i.hurt(new ElementDamageSource(damageSources().mobAttack(actor), Element.fromType(Element.Type.Electro, 1)), (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * 2.5f);
                    }
                    level().playSound(null, getX(), getY(), getZ(), SoundEvents.GENERIC_EXPLODE, SoundSource.HOSTILE, 1, 1.5f);
                }
            } else {
                completed = true;
                entityData.set(Action, 0);
                return false;
            }
            return true;
        }
    }

    /**
     * Opens the shield for a set number of ticks while sinking toward the ground; the same
     * instance is reused by the attack that owns it.
     */
    private class CoreExposed extends Behavior<ElectroHypostasis> {
        private final int duration;

        private CoreExposed(int duration) {
            this.duration = duration;
        }

        @Override
        public Behavior<ElectroHypostasis> then() {
            // Each run ends with a fresh pause of 20 to 59 ticks.
            return new DoNothing<>(getRandom().nextInt(20, 60));
        }

        @Override
        public boolean tick(ElectroHypostasis actor, int tick) {
            if (tick == 0) {
                closed = false;
                entityData.set(Action, 4);
            } else if (tick < duration) {
                // Sinks 0.1 per tick while the block about 1.5 below the boss is air, so it
                // settles near the ground rather than hovering.
                if (level().getBlockState(new BlockPos(getBlockX(), Mth.floor(getY() - 1.5), getBlockZ())).isAir()) move(MoverType.SELF, new Vec3(0, -0.1, 0));
            } else {
                // Closing here, and not only in tick(), is what ends the window in which damage
                // counts.
                closed = true;
                entityData.set(Action, 0);
                return false;
            }
            return true;
        }
    }

    /**
     * Faces the target if one exists, winds up for 17 ticks, hits the front half-space within 4
     * blocks at tick 18 for 4x damage, and always opens its core for 70 ticks afterwards, even
     * with no target.
     */
    private class Clap extends Behavior<ElectroHypostasis> {
        private final CoreExposed next = new CoreExposed(70);

        @Override
        public Behavior<ElectroHypostasis> then() {
            return next;
        }

        @Override
        public boolean tick(ElectroHypostasis actor, int tick) {
            if (tick == 0) {
                var target = findTarget();
                if (target != null) lookAt(EntityAnchorArgument.Anchor.EYES, target.position());
                entityData.set(Action, 5);
            } else if (tick < 18) return true;
            else if (tick < 28) {
                if (tick == 18) {
                    var entities = level().getEntities(actor, getBoundingBox().inflate(4), i -> !(i instanceof BypassEntity));
                    var forward = Vec3.directionFromRotation(0, getYRot()).normalize();
                    for (var i : entities) {
                        var direction = i.position().subtract(position()).normalize();
                        var angle = Math.toDegrees(Math.acos(forward.dot(direction) * forward.length() * direction.length()));
                        var damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * 4;
                        // Above 90 degrees means the entity is behind the boss's facing.
                        if (angle > 90) continue;
                        i.hurt(new ElementDamageSource(damageSources().mobAttack(actor), Element.fromType(Element.Type.Electro, 1)), damage);
                    }
                    level().playSound(null, getX(), getY(), getZ(), SoundEvents.DRAGON_FIREBALL_EXPLODE, SoundSource.HOSTILE, 1, 1.8f);
                }
            } else {
                entityData.set(Action, 0);
                return false;
            }
            return true;
        }
    }

    /**
     * Charges for 43 ticks, spins open with its beams for 243 ticks while tick() applies the beam
     * damage, then closes and slams the area around it for 5x damage at tick 292.
     */
    private class RotatingLaser extends Behavior<ElectroHypostasis> {
        @Override
        public Behavior<ElectroHypostasis> then() {
            return new DoNothing<>(getRandom().nextInt(20, 40));
        }

        @Override
        public boolean tick(ElectroHypostasis actor, int tick) {
            if (tick == 0) entityData.set(Action, 6);
            else if (tick < 44) return true;
            else if (tick < 287) {
                if (tick == 44) {
                    entityData.set(LaserAttack, true);
                    closed = false;
                }
                // Writing the progress every tick lets both sides compute the same angle.
                entityData.set(RotationTick, tick - 44);
            } else if (tick < 310) {
                if (tick == 287) {
                    // Closing before the slam means the boss is shielded again for the last 23
                    // ticks.
                    closed = true;
                    entityData.set(LaserAttack, false);
                } else if (tick == 292) {
                    var entities = level().getEntities(actor, getBoundingBox().inflate(3), i -> !(i instanceof BypassEntity));
                    for (var i : entities) {
                        i.hurt(new ElementDamageSource(damageSources().mobAttack(actor), Element.fromType(Element.Type.Electro, 1)), (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * 5);
                    }
                    level().playSound(null, getX(), getY(), getZ(), SoundEvents.DRAGON_FIREBALL_EXPLODE, SoundSource.HOSTILE, 1, 1.8f);
                }
            } else {
                entityData.set(Action, 0);
                return false;
            }
            return true;
        }
    }

    /**
     * Locks a horizontal heading at tick 0, then from tick 7 to tick 79 drills forward 0.3 blocks
     * per tick (73 ticks, about 21.9 blocks), grinding everything within 3 blocks, before a random
     * CoreExposed of 40 to 79 ticks.
     */
    private class DrillBit extends Behavior<ElectroHypostasis> {
        private boolean completed;
        private Vec3 forward = Vec3.ZERO;

        @Override
        public Behavior<ElectroHypostasis> then() {
            return completed ? new CoreExposed(getRandom().nextInt(40, 80)) : null;
        }

        @Override
        public boolean tick(ElectroHypostasis actor, int tick) {
            if (tick == 0) {
                var target = findTarget();
                if (target == null) return false;
                forward = target.position().subtract(position());
                // The height is removed so the drill never climbs or dives.
                forward = new Vec3(forward.x, 0, forward.z).normalize().scale(0.3);
                entityData.set(Action, 7);
            } else if (tick < 7) return true;
            else if (tick < 80) {
                var entities = level().getEntities(actor, getBoundingBox().inflate(3), i -> !(i instanceof BypassEntity));
                for (var i : entities) {
                    var source = new ElementDamageSource(damageSources().mobAttack(actor), Element.fromType(Element.Type.Electro, 1));
                    var damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * 2.5f;
                    if (i instanceof LivingEntity living) {
                        var cooldown = living.getCooldown();
                        if (cooldown.canHurt(actor)) {
                            i.hurt(source, damage);
                            // A 5-tick cooldown means each living entity takes at most one hit per
                            // 5 ticks.
                            cooldown.set(actor, 5);
                        }
                    } else i.hurt(source, damage);
                }
                move(MoverType.SELF, forward);
                level().playSound(null, getX(), getY(), getZ(), SoundEvents.GHAST_SHOOT, SoundSource.HOSTILE, 1, 1.8f);
            } else {
                completed = true;
                entityData.set(Action, 0);
                return false;
            }
            return true;
        }
    }

    /**
     * Flies at 1 block per tick toward the target chosen at tick 0 until within 3 blocks (9
     * squared), then runs the wrapped attack; with no target, then() returns null and the wrapped
     * attack is skipped.
     */
    private class MoveToTarget extends Behavior<ElectroHypostasis> {
        private final Behavior<ElectroHypostasis> then;
        private LivingEntity target;

        private MoveToTarget(Behavior<ElectroHypostasis> then) {
            this.then = then;
        }

        @Override
        public Behavior<ElectroHypostasis> then() {
            return target != null ? then : null;
        }

        @Override
        public boolean tick(ElectroHypostasis actor, int tick) {
            if (tick == 0) {
                target = findTarget();
                if (target == null) return false;
            }
            // The target is kept from tick 0, so the chase follows one entity even if another
            // becomes closer.
            var targetPos = target.position();
            lookAt(EntityAnchorArgument.Anchor.EYES, targetPos);
            var forward = targetPos.subtract(position());
            if (forward.lengthSqr() > 9) {
                move(MoverType.SELF, forward.normalize());
                return true;
            }
            return false;
        }
    }

    /**
     * Flies home at 1 block per tick and snaps exactly onto the spawn point once within 3 blocks;
     * the wrapped behavior is returned no matter how this ends.
     */
    private class MoveToOrigin extends Behavior<ElectroHypostasis> {
        private final Behavior<ElectroHypostasis> then;

        private MoveToOrigin(Behavior<ElectroHypostasis> then) {
            this.then = then;
        }

        @Override
        public Behavior<ElectroHypostasis> then() {
            return then;
        }

        @Override
        public boolean tick(ElectroHypostasis actor, int tick) {
            if (spawnPoint == null) return false;
            var forward = spawnPoint.subtract(position());
            if (forward.lengthSqr() > 9) move(MoverType.SELF, forward.normalize());
            else {
                moveTo(spawnPoint);
                return false;
            }
            return true;
        }
    }

    /**
     * Drifts on a random heading for a random short time, then pauses for 5 to 14 ticks.
     */
    private class RandomMove extends Behavior<ElectroHypostasis> {
        private int duration;
        private Vec3 forward;

        @Override
        public Behavior<ElectroHypostasis> then() {
            return new DoNothing<>(getRandom().nextInt(5, 15));
        }

        @Override
        public boolean tick(ElectroHypostasis actor, int tick) {
            if (tick == 0) {
                duration = getRandom().nextInt(10, 25);
                // The yaw is a whole degree from 0 to 359, and the speed is a random fraction of
                // one block per tick.
                forward = Vec3.directionFromRotation(0, getRandom().nextInt(0, 360)).normalize().scale(getRandom().nextFloat());
                return true;
            } else if (tick < duration) {
                move(MoverType.SELF, forward);
                return true;
            }
            return false;
        }
    }
}
