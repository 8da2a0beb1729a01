// Minecraft stand-in.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.network.syncher.*;
import net.minecraft.server.level.*;
import net.minecraft.sounds.*;
import net.minecraft.tags.*;
import net.minecraft.util.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.food.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.common.damagesource.*;
import net.talrivel.genshincraft.interfaces.*;

// The methods the mod's mixins target keep the calls, fields and locals they aim at, in vanilla order.
public abstract class LivingEntity extends Entity implements ILivingEntity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.FLOAT);
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final AttributeSupplier supplier;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();
    private float absorptionAmount;
    private LivingEntity lastHurtByMob;
    protected boolean dead, fallFlying;
    protected float lastHurt, run, animStep;
    protected Player lastHurtByPlayer;
    protected int lastHurtByPlayerTime;
    public int deathTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        supplier = DefaultAttributes.getSupplier(type);
        setHealth(getMaxHealth());
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED).add(Attributes.MAX_ABSORPTION)
                .add(Attributes.GRAVITY).add(Attributes.SAFE_FALL_DISTANCE).add(Attributes.FALL_DAMAGE_MULTIPLIER);
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) { builder.define(DATA_HEALTH_ID, 1.0F); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { if (tag.contains("Health")) setHealth(tag.getFloat("Health")); }
    @Override protected void addAdditionalSaveData(CompoundTag tag) { tag.putFloat("Health", getHealth()); }

    @Override public void tick() {
        super.tick();
        if (!isRemoved()) aiStep();
        float moved = (float) ((getX() - xo) * (getX() - xo) + (getZ() - zo) * (getZ() - zo));
        run += ((moved > 0.0025F && onGround() ? 1.0F : 0.0F) - run) * 0.3F;
        animStep += moved > 0.0025F ? (float) Math.sqrt(moved) * 3.0F : 0.0F;
    }

    @Override public void baseTick() {
        super.baseTick();
        if (!level().isClientSide && isAlive()) {
            if (isInWall()) hurt(damageSources().inWall(), 1.0F);
            // Only the block at the eyes is checked, and water breathing and respiration are not,
            // unlike Minecraft.
            boolean underWater = level().getBlockState(BlockPos.containing(getX(), getEyeY(), getZ())).is(Blocks.WATER);
            setAirSupply(underWater ? getAirSupply() - 1 : Math.min(getAirSupply() + 4, 300));
            if (getAirSupply() == -20) {
                setAirSupply(0);
                hurt(damageSources().drown(), 2.0F);
            }
        }
        if (isDeadOrDying() && ++deathTime >= 20 && !level().isClientSide) remove(RemovalReason.KILLED);
        if (invulnerableTime > 0) invulnerableTime--;
        if (--lastHurtByPlayerTime < 0) lastHurtByPlayer = null;
        if (!level().isClientSide)
            for (MobEffectInstance effect : List.copyOf(activeEffects.values())) if (!effect.tick(this, () -> {}) && activeEffects.remove(effect.getEffect().value(), effect)) onEffectRemoved(effect);
    }

    @Override public void remove(RemovalReason reason) { super.remove(reason); }

    public void aiStep() {
        if (isEffectiveAi()) serverAiStep();
        travel(Vec3.ZERO);
        if (level().isClientSide) return;
        // There is no canFreeze check, so freeze-immune types and wearers of freeze-immune gear
        // still freeze here, unlike Minecraft.
        if (!isDeadOrDying()) setTicksFrozen(isInPowderSnow ? Math.min(getTicksRequiredToFreeze(), getTicksFrozen() + 1) : Math.max(0, getTicksFrozen() - 2));
        if (tickCount % 40 == 0 && isFullyFrozen()) hurt(damageSources().freeze(), 1.0F);
    }

    protected void serverAiStep() {}

    public void travel(Vec3 travelVector) {
        if (!isEffectiveAi()) return;
        double before = getDeltaMovement().horizontalDistance();
        move(MoverType.SELF, getDeltaMovement());
        Vec3 v = getDeltaMovement();
        double wallDamage = (before - v.horizontalDistance()) * 10.0 - 3.0;
        if (fallFlying && horizontalCollision && wallDamage > 0) hurt(damageSources().flyIntoWall(), (float) wallDamage);
        // Ground drag is fixed at plain-block friction 0.6 times 0.91, and fluids and the travel
        // vector are ignored, unlike Minecraft.
        float drag = fallFlying ? 0.99F : onGround() ? 0.546F : 0.91F;
        setDeltaMovement(v.x * drag, (v.y - getAttributeValue(Attributes.GRAVITY)) * 0.98, v.z * drag);
    }

    @Override protected void onBelowWorld() { hurt(damageSources().fellOutOfWorld(), 4.0F); }

    @Override public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        int i = calculateFallDamage(fallDistance, multiplier);
        if (i > 0) hurt(source, (float) i);
        return i > 0;
    }

    protected int calculateFallDamage(float fallDistance, float damageMultiplier) {
        return Mth.ceil((fallDistance - getAttributeValue(Attributes.SAFE_FALL_DISTANCE)) * damageMultiplier * getAttributeValue(Attributes.FALL_DAMAGE_MULTIPLIER));
    }

    @Override public boolean hurt(DamageSource source, float amount) {
        // Shield blocking and waking a sleeper are not handled here, unlike Minecraft.
        if (isInvulnerableTo(source) || level().isClientSide || isDeadOrDying()) return false;
        boolean fresh = true;
        if (invulnerableTime > 10 && !source.is(DamageTypeTags.BYPASSES_COOLDOWN)) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
            fresh = false;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount);
        }
        if (source.getEntity() instanceof LivingEntity attacker) setLastHurtByMob(attacker);
        if (source.getEntity() instanceof Player player) {
            lastHurtByPlayerTime = 100;
            lastHurtByPlayer = player;
        }
        if (fresh) {
            markHurt();
            Vec3 from = source.getSourcePosition();
            if (!source.is(DamageTypeTags.NO_KNOCKBACK) && from != null) knockback(0.4F, from.x - getX(), from.z - getZ());
        }
        if (isDeadOrDying()) die(source);
        else if (fresh) playSound(getHurtSound(source), 1.0F, 1.0F);
        return true;
    }

    public void knockback(double strength, double x, double z) {
        strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        Vec3 v = getDeltaMovement(), push = new Vec3(x, 0.0, z).normalize().scale(strength);
        // A near-zero direction gets no random replacement here, unlike Minecraft.
        if (strength > 0.0) setDeltaMovement(v.x / 2.0 - push.x, onGround() ? Math.min(0.4, v.y / 2.0 + strength) : v.y, v.z / 2.0 - push.z);
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return;
        amount = getDamageAfterArmorAbsorb(source, amount);
        amount = getDamageAfterMagicAbsorb(source, amount);
        float damage = CommonHooks.onLivingDamagePre(this, new DamageContainer(source, amount));
        float f = Math.max(damage - getAbsorptionAmount(), 0.0F);
        setAbsorptionAmount(getAbsorptionAmount() - (damage - f));
        if (f != 0.0F) setHealth(getHealth() - f);
    }

    // No armor values are modelled: the armor items only wear.
    protected float getDamageAfterArmorAbsorb(DamageSource source, float damage) {
        if (!source.is(DamageTypeTags.BYPASSES_ARMOR)) hurtArmor(source, damage);
        return damage;
    }

    protected void hurtArmor(DamageSource source, float damage) {}

    protected void doHurtEquipment(DamageSource source, float damage, EquipmentSlot... slots) {
        if (damage <= 0.0F) return;
        int i = (int) Math.max(1.0F, damage / 4.0F);
        // Every given slot wears, with no check that the item is armor or can be hurt by this
        // source, unlike Minecraft.
        for (EquipmentSlot slot : slots) getItemBySlot(slot).hurtAndBreak(i, this, slot);
    }

    protected float getDamageAfterMagicAbsorb(DamageSource source, float damage) {
        if (source.is(DamageTypeTags.BYPASSES_EFFECTS)) return damage;
        // Protection enchantments are not counted here, unlike Minecraft.
        if (hasEffect(MobEffects.DAMAGE_RESISTANCE) && !source.is(DamageTypeTags.BYPASSES_RESISTANCE)) {
            int i = (getEffect(MobEffects.DAMAGE_RESISTANCE).getAmplifier() + 1) * 5;
            int j = 25 - i;
            damage = Math.max(damage * j / 25.0F, 0.0F);
        }
        return damage;
    }

    public void die(DamageSource source) {
        // No death event, kill credit or dying pose here, unlike Minecraft.
        if (isRemoved() || dead) return;
        dead = true;
        if (level() instanceof ServerLevel level) dropAllDeathLoot(level, source);
    }

    /**
     * Drops no loot-table items or experience here, unlike Minecraft.
     */
    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) { dropEquipment(); }
    protected void dropEquipment() {}
    protected SoundEvent getHurtSound(DamageSource source) { return SoundEvents.GENERIC_HURT; }
    public float getHealth() { return entityData.get(DATA_HEALTH_ID); }
    public void setHealth(float health) { entityData.set(DATA_HEALTH_ID, Mth.clamp(health, 0.0F, getMaxHealth())); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public boolean isDeadOrDying() { return getHealth() <= 0.0F; }
    @Override public boolean isAlive() { return !isRemoved() && getHealth() > 0.0F; }
    @Override public boolean isPickable() { return !isRemoved(); }
    public boolean canBeSeenAsEnemy() { return !isSpectator() && isAlive(); }
    public float getAbsorptionAmount() { return absorptionAmount; }
    public void setAbsorptionAmount(float amount) { absorptionAmount = Mth.clamp(amount, 0.0F, getMaxAbsorption()); }
    public float getMaxAbsorption() { return (float) getAttributeValue(Attributes.MAX_ABSORPTION); }
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.computeIfAbsent(attribute.value(), a -> supplier.createInstance(i -> {}, attribute)); }

    /**
     * A missing attribute gives a NullPointerException here, unlike Minecraft's
     * IllegalArgumentException.
     */
    public double getAttributeValue(Holder<Attribute> attribute) { return getAttribute(attribute).getValue(); }

    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance old = activeEffects.putIfAbsent(effect.getEffect().value(), effect);
        // No effect-added hook runs, so effects apply no attribute modifiers here.
        return old == null || old.update(effect);
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance removed = activeEffects.remove(effect.value());
        if (removed != null) onEffectRemoved(removed);
        return removed != null;
    }

    protected void onEffectRemoved(MobEffectInstance effect) { if (!level().isClientSide) refreshDirtyAttributes(); }
    private void refreshDirtyAttributes() { setHealth(getHealth()); }
    // Only players hold items here.
    public ItemStack getItemBySlot(EquipmentSlot slot) { return ItemStack.EMPTY; }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    /**
     * Always the main hand here, unlike Minecraft, where it follows the hand in use.
     */
    public InteractionHand getUsedItemHand() { return InteractionHand.MAIN_HAND; }
    // Swinging and head turning are only drawn, so they keep nothing here.
    public void swing(InteractionHand hand) {}
    public void lerpHeadTo(float yRot, int steps) {}

    public ItemStack eat(Level level, ItemStack food, FoodProperties foodProperties) {
        addEatEffect(foodProperties);
        food.shrink(1);
        return food;
    }

    private void addEatEffect(FoodProperties foodProperties) {
        if (!level().isClientSide) for (FoodProperties.PossibleEffect e : foodProperties.effects()) if (random.nextFloat() < e.probability()) addEffect(e.effect());
    }

    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public void setLastHurtByMob(LivingEntity entity) { lastHurtByMob = entity; }
}
