/*
 * Mixes into LivingEntity to add elemental state, a crystallize shield, frozen and burning states,
 * an animated damage bar and rescaled vanilla damage amounts. On the server, each tick syncs
 * render effects to clients, counts down the shield, applies Hydro while wet, ticks the element
 * context, applies burning damage, shrinks the damage bar along a Bezier curve and puts out fire
 * while Hydro, Cryo or Frozen is present. Inside actuallyHurt, three hooks run in order. Fire
 * damage is first rewrapped as a Pyro source, then the damage hook applies entanglement,
 * reactions, modifiers, crits, defense and the shield, then the setHealth redirect calls sendHurt.
 * The damage hook and the setHealth redirect share the critical flag through @Share. The nested
 * Hurt mixin lets special damage sources skip hit cooldown or knockback.
 */
package net.talrivel.genshincraft.mixin.entity;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalBooleanRef;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;

import java.util.Collection;

import net.talrivel.genshincraft.GenshinCraft;
import net.talrivel.genshincraft.capability.ElementHandler;
import net.talrivel.genshincraft.capability.LivingElementHandler;
import net.talrivel.genshincraft.dimension.GenshinDimensionTypes;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.ElementContext;
import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.element.Pyro;
import net.talrivel.genshincraft.entity.GenshinEntities;
import net.talrivel.genshincraft.entity.misc.ElementalParticle;
import net.talrivel.genshincraft.entity.misc.MagicLightningBolt;
import net.talrivel.genshincraft.entity.mob.boss.BossMonster;
import net.talrivel.genshincraft.interfaces.ElementSource;
import net.talrivel.genshincraft.interfaces.ILivingEntity;
import net.talrivel.genshincraft.interfaces.IPlayer;
import net.talrivel.genshincraft.item.element.VisionItem;
import net.talrivel.genshincraft.math.BezierLerp;
import net.talrivel.genshincraft.math.Point;
import net.talrivel.genshincraft.math.QuadraticBezier;
import net.talrivel.genshincraft.misc.CooldownManager;
import net.talrivel.genshincraft.misc.DamageModifier;
import net.talrivel.genshincraft.misc.DamageTypes;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.misc.ReactionHandler;
import net.talrivel.genshincraft.misc.SpecialDamageSource;
import net.talrivel.genshincraft.misc.TypeDamageSource;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.DamagePacket;
import net.talrivel.genshincraft.network.packet.EffectsPacket;
import net.talrivel.genshincraft.render.EffectsCache;
import net.minecraft.core.Holder;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.Slice;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import static net.talrivel.genshincraft.advancement.CustomTriggers.VISION_LOST;
import static net.talrivel.genshincraft.attribute.GenshinAttributes.CRITICAL_DAMAGE;
import static net.talrivel.genshincraft.attribute.GenshinAttributes.CRITICAL_RATE;
import static net.talrivel.genshincraft.attribute.GenshinAttributes.DEFENSE;
import static net.talrivel.genshincraft.attribute.GenshinAttributes.ELEMENTAL_MASTERY;
import static net.talrivel.genshincraft.attribute.GenshinAttributes.REACTION_INTENSITY;
import static net.talrivel.genshincraft.data.GenshinComponents.WITHER_INJECT;
import static net.talrivel.genshincraft.effect.GenshinEffects.ENTANGLEMENT;
import static net.talrivel.genshincraft.element.Element.Type.Cryo;
import static net.talrivel.genshincraft.element.Element.Type.Electro;
import static net.talrivel.genshincraft.misc.DamageTypes.Decay;
import static net.talrivel.genshincraft.misc.DamageTypes.DownAttack;
import static net.talrivel.genshincraft.misc.DamageTypes.Entanglement;
import static net.talrivel.genshincraft.misc.DamageTypes.EntanglementOwner;
import static net.talrivel.genshincraft.misc.DamageTypes.MagicLightning;
import static net.talrivel.genshincraft.render.EffectRender.isRenderEffect;
import static net.minecraft.world.damagesource.DamageTypes.MOB_ATTACK;
import static net.minecraft.world.damagesource.DamageTypes.MOB_ATTACK_NO_AGGRO;
import static net.minecraft.world.damagesource.DamageTypes.PLAYER_ATTACK;
import static net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE;

/**
 * 对LivingEntity的{@link net.talrivel.genshincraft.interfaces.ILivingEntity}
 */
@Mixin(value = LivingEntity.class, priority = Integer.MIN_VALUE)
public abstract class LivingEntityMixin extends Entity implements ILivingEntity {

    /**
     * Required only because the mixin class extends Entity and Java needs a matching constructor.
     */
    public LivingEntityMixin(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    @Shadow public abstract float getMaxHealth();

    @Shadow public abstract void remove(@NotNull RemovalReason reason);

    @Shadow public abstract void lerpHeadTo(float yRot, int steps);

    @Shadow public abstract float getHealth();

    @Shadow public abstract float getAbsorptionAmount();

    @Shadow public abstract float getMaxAbsorption();

    @Shadow public abstract void swing(InteractionHand hand);

    @Shadow public abstract InteractionHand getUsedItemHand();

    @Shadow @Nullable public abstract AttributeInstance getAttribute(Holder<Attribute> attribute);

    /**
     * Runs after vanilla registration so every accessor declared below gets a default; the tick
     * logic and the getters read these values on both server and client.
     */
    @Inject(method = "defineSynchedData", at = @At(value = "RETURN"))
    private void defineSynchedData(SynchedEntityData.Builder builder, CallbackInfo info) {
        builder.define(DamagingHealthID, 0f);
        builder.define(LastHealthID, 0f);
        builder.define(LastDamagingID, 0f);
        builder.define(ShowHealthTickID, 0);
        builder.define(DamagingTickID, 0);
        builder.define(MaxDamagingTickID, 0);
        builder.define(FrozenID, false);
        builder.define(CrystallizeID, 0f);
        builder.define(MaxCrystallizeID, 0f);
        builder.define(BurningTickID, 0);
    }

    /**
     * Set by sendHurt to the last living damage source entity; used when entanglement ends to pick
     * the damage type, scale the damage and name the attacker.
     */
    @Unique
    private LivingEntity lastHurter;
    /**
     * Tracks render-relevant effects so only changed effect sets are sent to clients, from tick,
     * onEffectRemoved and syncRenderEffects.
     */
    @Unique
    private final EffectsCache effectsCache = new EffectsCache();
    /**
     * A frozen entity reports no effective AI, so its AI stops while FrozenID is true.
     */
    @Override
    public boolean isEffectiveAi() {
        return super.isEffectiveAi() && !isFrozen();
    }

    /**
     * Layer count kept within 0..12 by setStellarConductLayer.
     */
    @Unique
    private int stellarConduct;

    /**
     * All logic below is server-side; clients only see the results through synced data and
     * packets.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void tick(CallbackInfo info) {
        if (level().isClientSide) return;
        // Amplifier is stored plus one, so an effect with amplifier 0 is recorded as 1.
        for(var effect : getActiveEffects()) {
            if (!isRenderEffect(effect.getEffect())) continue;
            effectsCache.update(effect.getEffect(), effect.getAmplifier() + 1);
        }
        // Sends at most one packet per tick and only when something changed; reset makes the next
        // tick start from a clean diff.
        if (effectsCache.isDirty()) {
            Networking.createPacket(new EffectsPacket(getId(), effectsCache)).sendAll();
            effectsCache.reset();
        }
        // crystallizeTick is -1 while inactive. Set to 2, it goes 2 to 1, then 1 to 0, and on the
        // third tick the value 0 clears both shield values before dropping to -1, which stops the
        // countdown.
        if (crystallizeTick >= 0) {
            if (crystallizeTick == 0) {
                setMaxCrystallize(0);
                setCrystallize(0);
            }
            crystallizeTick--;
        }
        cooldownManager.tick();
        // inWaterTick cycles 0..19, so Hydro is applied once every 20 ticks while wet, and
        // resetting to 0 on leaving water makes re-entry apply it at once. Decay damage, by
        // contrast, hits every wet tick in the decay dimension unless the entity type is tagged
        // immune.
        if (isInWaterRainOrBubble()) {
            if (inWaterTick == 0) elements.apply(Element.fromType(Element.Type.Hydro, 1));
            inWaterTick = (inWaterTick + 1) % 20;
            if (!getType().is(GenshinEntities.DECAY_IMMUNE) && level().dimensionTypeRegistration().getKey() == GenshinDimensionTypes.DECAY_LAND)
                hurt(damageSources().source(Decay), 32.4f);
        } else if (inWaterTick != 0) inWaterTick = 0;
        // The Frozen state is mirrored into synced data right after the element tick, so isFrozen,
        // movement and AI follow it on both sides.
        this.elements.tick();
        this.entityData.set(FrozenID, elements.has(Element.Type.Frozen));
        // Damage lands on ticks where the remaining count is divisible by 3. For example,
        // setBurning(9) hits at 9, 6 and 3, which is three Pyro hits of 2.
        var burning = entityData.get(BurningTickID);
        if (burning > 0) {
            if (burning % 3 == 0) hurt(new ElementDamageSource(damageSources().inFire(), Element.fromType(Element.Type.Pyro, 1)), 2);
            entityData.set(BurningTickID, burning - 1);
        }
        var showTick = entityData.get(ShowHealthTickID);
        if (showTick > 0) entityData.set(ShowHealthTickID, showTick - 1);
        // When the countdown reaches 0 the bar is cleared and the method returns early, which also
        // skips the extinguish check below for that tick. Otherwise tick-- passes the old value,
        // so the curve fraction runs from tick/max (1 at the start) down toward 0 while the stored
        // count drops by one.
        float dg = getDamagingHealth();
        float lastDg = getLastDamaging();
        int tick = getDamagingTick();
        if (dg > 0) {
            if (tick <= 0) {
                setDamagingHealth(0);
                return;
            } else {
                setDamagingHealth(lerper.lerp(0, lastDg, (float) tick-- / getMaxDamagingTick()));
                setDamagingTick(tick);
            }
        }
        // Uses the burning value read before this tick's decrement, so an entity with one burning
        // tick left is still extinguished here.
        if ((isOnFire() || burning > 0) && noBurning()) {
            playEntityOnFireExtinguishedSound();
            setRemainingFireTicks(0);
            entityData.set(BurningTickID, 0);
        }
    }

    /**
     * Runs before vanilla drops. A dying server player drops each vision item as its lost variant,
     * and the advancement fires once if any were found. Every dying living entity also spawns
     * elemental particles at mid-height.
     */
    @Inject(method = "dropAllDeathLoot", at = @At("HEAD"))
    private void dropAllDeathLoot(ServerLevel world, DamageSource damageSource, CallbackInfo info) {
        if ((Object) this instanceof ServerPlayer player) {
            Inventory inventory = player.getInventory();
            boolean lost = false;
            for(int i = 0; i < inventory.getContainerSize(); i++) if (inventory.getItem(i).getItem() instanceof VisionItem) {
                player.drop(VisionItem.lost(inventory.removeItemNoUpdate(i)), true, false);
                lost = true;
            }
            if (lost) VISION_LOST.trigger(player);
        }
        ElementalParticle.summon(world, Element.Type.Null, position().add(0, getBbHeight() / 2, 0), 3);
    }

    /**
     * True while Hydro, Cryo or Frozen is applied; used to block and put out fire.
     */
    @Unique
    private boolean noBurning() {
        return elements.has(Element.Type.Hydro) || elements.has(Element.Type.Cryo) || elements.has(Element.Type.Frozen);
    }

    /**
     * Any motion set on a frozen entity is replaced by zero, so knockback and movement are both
     * cancelled.
     */
    @Override
    public void setDeltaMovement(@NotNull Vec3 vec) {
        if (isFrozen()) super.setDeltaMovement(Vec3.ZERO);
        else super.setDeltaMovement(vec);
    }

    /**
     * Fire ticks are forced to 0 while noBurning holds, whoever sets them.
     */
    @Override
    public void setRemainingFireTicks(int remainingFireTicks) {
        if (noBurning()) remainingFireTicks = 0;
        super.setRemainingFireTicks(remainingFireTicks);
    }

    /**
     * Injected just before addEatEffect. On the server, food carrying the wither flag also gives
     * Wither with amplifier 2 for 1100 ticks.
     */
    @Inject(method = "eat(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/food/FoodProperties;)Lnet/minecraft/world/item/ItemStack;",
    at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;addEatEffect(Lnet/minecraft/world/food/FoodProperties;)V"))
    private void addEatEffect(Level level, ItemStack food, FoodProperties foodProperties, CallbackInfoReturnable<ItemStack> cir) {
        if (!level().isClientSide && food.getOrDefault(WITHER_INJECT, false)) addEffect(new MobEffectInstance(MobEffects.WITHER, 1100, 2));
    }

    /**
     * Swaps the argument itself through LocalRef, so the rest of actuallyHurt, including the
     * damage wrap and the setHealth redirect, sees the Pyro element source instead of the plain
     * fire source.
     */
    @Inject(method = "actuallyHurt", at = @At(value = "HEAD"))
    private void actuallyHurt(DamageSource damageSource, float f, CallbackInfo info, @Local(argsOnly = true) LocalRef<DamageSource> sourceRef) {
        if (level().isClientSide) return;
        if (damageSource.is(DamageTypeTags.IS_FIRE)) {
            Pyro pyro = new Pyro();
            pyro.quantity = 1;
            pyro.delta = .00421052f;
            sourceRef.set(new ElementDamageSource(damageSource, pyro));
        }
    }

    /**
     * Runs after attributes are refreshed. Strength is amplifier+1 capped at 5. With a hurter, the
     * reaction intensity picks the base and mastery adds mastery/2000 to 0.5. For example,
     * strength 3, intensity 0 and mastery 200 give 0.6*3*54*0.6 = 58.32.
     */
    @Inject(method = "onEffectRemoved", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;refreshDirtyAttributes()V", shift = At.Shift.AFTER))
    private void onEffectRemoved(MobEffectInstance mobEffectInstance, CallbackInfo info) {
        if (mobEffectInstance.is(ENTANGLEMENT)) {
            int strength = Math.min(5, mobEffectInstance.getAmplifier() + 1);
            double coe = .5;
            double base = 54;
            if (lastHurter != null) {
                int ri = (int) lastHurter.getAttributeValue(REACTION_INTENSITY);
                base = switch (ri) {
                    case 0 -> 54;
                    case 1 -> 85.8684;
                    case 2 -> 139.7703;
                    default -> 231.1992;
                };
                coe += lastHurter.getAttributeValue(ELEMENTAL_MASTERY) / 2000;
            }
            float damage = (float) (0.6 * strength * base * coe);
            Holder.Reference<DamageType> type = this.damageSources().damageTypes.getHolderOrThrow(lastHurter == null ? Entanglement : EntanglementOwner);
            // Copied to a local so the queued task uses the attacker known now, even if sendHurt
            // changes the field first.
            LivingEntity lastHurter = this.lastHurter;
            // Delayed one tick. setEffect(false) keeps this hit out of the QUANTUM branch in
            // damage, so it cannot roll a new entanglement.
            GenshinCraft.queueServerWork(1, () -> this.hurt(new TypeDamageSource(type, null, lastHurter, TypeDamageSource.Type.QUANTUM).setEffect(false).setKnockback(false), damage));
        }
        if (isRenderEffect(mobEffectInstance.getEffect())) {
            effectsCache.remove(mobEffectInstance.getEffect());
            // The packet object is built now, with the current cache state, and only sent a tick
            // later.
            if (effectsCache.isDirty()) {
                var packet = new EffectsPacket(getId(), effectsCache);
                GenshinCraft.queueServerWork(1, () -> Networking.createPacket(packet).sendAll());
                effectsCache.reset();
            }
        }
    }

    /**
     * Replaces the vanilla fall amount with a share of max health. A down-attacking player uses
     * ceil(fd), capped at 50, over 125, so at most 40%, ignoring safe fall distance. Others use
     * ceil(fd minus safe distance), capped at 20, over 20. For example, fd 7.2 with safe distance
     * 3 gives ceil(4.2)=5, so 25% of max health.
     */
    @Redirect(method = "causeFallDamage", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"))
    private boolean causeFallDamage(LivingEntity instance, DamageSource damageSource, float v, @Local(ordinal = 0, argsOnly = true) float fd) {
        if (instance instanceof IPlayer player && player.isDownAttacking())
            return hurt(damageSource, getMaxHealth() * Math.min(50, Mth.ceil(fd)) / 125);
        return hurt(damageSource, getMaxHealth() * Math.min(20, Mth.ceil(fd - instance.getAttributeValue(Attributes.SAFE_FALL_DISTANCE))) / 20);
    }

    /**
     * Written by recordPose and handed back as a vector by getPoseRecord.
     */
    @Unique
    private float poseSpeed, posePos, poseAge;

    @Inject(method = "tick", at = @At(value = "FIELD", ordinal = 0, opcode = Opcodes.PUTFIELD, target = "Lnet/minecraft/world/entity/LivingEntity;run:F", shift = At.Shift.AFTER))
    private void genshincraft$hook1(CallbackInfo ci) {

    }

    @Inject(method = "tick", at = @At(value = "FIELD", ordinal = 0, opcode = Opcodes.PUTFIELD, target = "Lnet/minecraft/world/entity/LivingEntity;animStep:F", shift = At.Shift.AFTER))
    private void genshincraft$hook2(CallbackInfo ci) {

    }

    /**
     * The damage source is the possibly rewrapped argument, and critical was set earlier in the
     * same actuallyHurt call by the damage wrap. sendHurt must run before setHealth, because it
     * reads getHealth as the health before this hit.
     */
    @Redirect(method = "actuallyHurt", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;setHealth(F)V"))
    private void setHealth(LivingEntity instance, float number, DamageSource source, @Share(value = "critical", namespace = "genshincraft") LocalBooleanRef critical) {
        if (!level().isClientSide) sendHurt(source, getHealth() - number, number, critical.get());
        instance.setHealth(number);
    }

    @Unique
    private int inWaterTick;
    @Unique
    private final CooldownManager cooldownManager = new CooldownManager();
    /**
     * -1 means no active shield; positive values mark a live shield, see subCrystallize.
     */
    @Unique
    private int crystallizeTick = -1;
    /**
     * Each accessor is registered against this class and given its default in defineSynchedData.
     */
    @Unique
    private static final EntityDataAccessor<Float> DamagingHealthID = SynchedEntityData.defineId(LivingEntityMixin.class, EntityDataSerializers.FLOAT);
    @Unique
    private static final EntityDataAccessor<Float> LastHealthID = SynchedEntityData.defineId(LivingEntityMixin.class, EntityDataSerializers.FLOAT);
    @Unique
    private static final EntityDataAccessor<Float> LastDamagingID = SynchedEntityData.defineId(LivingEntityMixin.class, EntityDataSerializers.FLOAT);
    @Unique
    private static final EntityDataAccessor<Integer> ShowHealthTickID = SynchedEntityData.defineId(LivingEntityMixin.class, EntityDataSerializers.INT);
    @Unique
    private static final EntityDataAccessor<Integer> DamagingTickID = SynchedEntityData.defineId(LivingEntityMixin.class, EntityDataSerializers.INT);
    @Unique
    private static final EntityDataAccessor<Integer> MaxDamagingTickID = SynchedEntityData.defineId(LivingEntityMixin.class, EntityDataSerializers.INT);
    @Unique
    private static final EntityDataAccessor<Boolean> FrozenID = SynchedEntityData.defineId(LivingEntityMixin.class, EntityDataSerializers.BOOLEAN);
    @Unique
    private static final EntityDataAccessor<Float> CrystallizeID = SynchedEntityData.defineId(LivingEntityMixin.class, EntityDataSerializers.FLOAT);
    @Unique
    private static final EntityDataAccessor<Float> MaxCrystallizeID = SynchedEntityData.defineId(LivingEntityMixin.class, EntityDataSerializers.FLOAT);
    @Unique
    private static final EntityDataAccessor<Integer> BurningTickID = SynchedEntityData.defineId(LivingEntityMixin.class, EntityDataSerializers.INT);

    /**
     * Wraps NeoForge's pre-damage hook and post-processes its result in a fixed order. That order
     * is entanglement, then element or quantum handling, then the attacker's modifier, crit and
     * defense, and last the shield. Entanglement and attacker steps run only on the server.
     */
    @WrapOperation(method = "actuallyHurt", at = @At(value = "INVOKE", target = "Lnet/neoforged/neoforge/common/CommonHooks;onLivingDamagePre(Lnet/minecraft/world/entity/LivingEntity;Lnet/neoforged/neoforge/common/damagesource/DamageContainer;)F"))
    protected float damage(LivingEntity entity, DamageContainer container, Operation<Float> original, DamageSource source, @Share(value = "critical", namespace = "genshincraft") LocalBooleanRef critical) {
        float damage = original.call(entity, container);
        if (!level().isClientSide) {
            var effectInstance = entity.getEffect(ENTANGLEMENT);
            // Any hit on an entangled entity raises the amplifier by one, up to 4, keeping the
            // remaining duration.
            if (effectInstance != null) {
                int amp = effectInstance.getAmplifier();
                if (amp < 4) entity.addEffect(new MobEffectInstance(ENTANGLEMENT, effectInstance.getDuration(), amp + 1));
            }
            // Quantum sources with effects on have a 30% chance to entangle for 200 ticks when not
            // yet entangled. Element sources instead run through the element context, which
            // returns the reaction-adjusted amount.
            if (source instanceof TypeDamageSource type && type.effect) {
                if (type.type == TypeDamageSource.Type.QUANTUM && !entity.hasEffect(ENTANGLEMENT) && random.nextFloat() < .3f)
                    entity.addEffect(new MobEffectInstance(ENTANGLEMENT, 200));
            } else if (source instanceof ElementDamageSource eds && eds.apply)
                damage = elements.attack(eds.element.copy(), damage, eds.source);
            if (source.getEntity() instanceof LivingEntity living) {
                damage = living.getDamageModifier().apply(living, entity, damage);
                // Crit only applies to flagged special sources and to player, down, mob and
                // projectile attacks. A rate of 1 or more always crits, a rate between 0 and 1
                // crits with that chance, and a rate of 0 or less never crits. With crit damage
                // 0.5 the hit is multiplied by 1.5.
                if ((source instanceof SpecialDamageSource sds && sds.critical)
                        || source.is(PLAYER_ATTACK) || source.is(DownAttack) || source.is(MOB_ATTACK) || source.is(MOB_ATTACK_NO_AGGRO) || source.is(DamageTypeTags.IS_PROJECTILE)) {
                    double cr = living.getAttributeValue(CRITICAL_RATE);
                    if (cr >= 1) {
                        damage *= 1 + (float) living.getAttributeValue(CRITICAL_DAMAGE);
                        critical.set(true);
                    } else if (cr > 0) {
                        if (random.nextFloat() < cr) {
                            damage *= 1 + (float) living.getAttributeValue(CRITICAL_DAMAGE);
                            critical.set(true);
                        }
                    }
                }
                // Both the type holder and the source must not bypass defense. Defense D scales
                // damage by 1 - D/(D+505); for example, D = 505 halves it. This only happens when
                // the attacker is a living entity.
                if (DamageTypes.isNotBypassDefense(source.typeHolder()) && DamageTypes.isNotBypassDefense(source)) {
                    double defense = entity.getDefense();
                    damage = (float) (damage * (1 - defense / (defense + 505)));
                }
            }
        }
        // The shield absorbs what it can, the container stores the rest, and that stored value is
        // what the caller gets back.
        container.setNewDamage(subCrystallize(damage));
        return container.getNewDamage();
    }

    @Override public float getElementalMastery() {
        return (float) getAttributeValue(ELEMENTAL_MASTERY);
    }

    /**
     * The attribute value is truncated to an int.
     */
    @Override public int getReactionIntensity() {
        return (int) getAttributeValue(REACTION_INTENSITY);
    }

    @Override public ElementContext<LivingEntity> getElementContext() {
        return elements;
    }

    @Override public CooldownManager getCooldown() {
        return cooldownManager;
    }

    /**
     * Shared by all entities. It is a quadratic curve from (0,0) with control point (0.25,1) to
     * (1,1), used by tick to shape the shrinking damage bar.
     */
    @Unique
    private static final BezierLerp lerper = new BezierLerp(new QuadraticBezier(new Point(0, 0), new Point(0.25F, 1f), new Point(1f, 1f)));

    @Override public float getDamagingHealth() {
        return entityData.get(DamagingHealthID);
    }

    @Override public void setDamagingHealth(float dg) {
        entityData.set(DamagingHealthID, dg);
    }

    @Override public float getLastHealth() {
        return entityData.get(LastHealthID);
    }

    @Override public void setLastHealth(float lh) {
        entityData.set(LastHealthID, lh);
    }

    /**
     * True for the countdown sendHurt starts at 100 and tick lowers by one each tick.
     */
    @Override public boolean shouldRenderHealth() {
        return entityData.get(ShowHealthTickID) > 0;
    }

    @Override public int getDamagingTick() {
        return entityData.get(DamagingTickID);
    }

    @Override public void setDamagingTick(int t) {
        entityData.set(DamagingTickID, t);
    }

    @Override public float getLastDamaging() {
        return entityData.get(LastDamagingID);
    }

    @Override public void setLastDamaging(float lm) {
        entityData.set(LastDamagingID, lm);
    }

    @Override public int getMaxDamagingTick() {
        return entityData.get(MaxDamagingTickID);
    }

    @Override public void setMaxDamagingTick(int m) {
        entityData.set(MaxDamagingTickID, m);
    }

    @Override public void setShowHealthTick(int t) {
        entityData.set(ShowHealthTickID, t);
    }

    /**
     * Vanilla absorption plus the current shield, so both render as one bar.
     */
    @Override public float getAbsorptionAndCrystallize() {
        return getAbsorptionAmount() + entityData.get(CrystallizeID);
    }

    @Override public float getMaxAbsorptionAndCrystallize() {
        return getMaxAbsorption() + entityData.get(MaxCrystallizeID);
    }

    @Override public void setCrystallize(float crystallize) {
        entityData.set(CrystallizeID, crystallize);
    }

    @Override public void setMaxCrystallize(float crystallize) {
        entityData.set(MaxCrystallizeID, crystallize);
    }

    /**
     * A positive tick turns the shield on for subCrystallize; tick then counts it down and clears
     * it at 0.
     */
    @Override public void setCrystallizeTick(int t) {
        crystallizeTick = t;
    }

    @Override public float getCrystallize() {
        return entityData.get(CrystallizeID);
    }

    /**
     * Only absorbs while crystallizeTick is positive. For example, shield 10 and damage 4 leave 6
     * and return 0. Damage 15 drives it to -5, so 5 passes through and the shield is cleared and
     * disabled. Damage exactly 10 also clears it and passes 0.
     */
    @Override public float subCrystallize(float damage) {
        if (crystallizeTick > 0) {
            setCrystallize(getCrystallize() - damage);
            if (getCrystallize() <= 0) {
                float lost = -getCrystallize();
                crystallizeTick = -1;
                setCrystallize(0);
                setMaxCrystallize(0);
                return lost;
            } else return 0;
        }
        return damage;
    }

    @Override public int stellarConductLayer() {
        return stellarConduct;
    }

    /**
     * Out-of-range layers are clamped: 15 becomes 12 and -1 becomes 0.
     */
    @Override public void setStellarConductLayer(int layer) {
        stellarConduct = Mth.clamp(layer, 0, 12);
    }

    @Override public boolean isFrozen() {
        return entityData.get(FrozenID);
    }

    /**
     * Reads the same counter that tick counts down, which drives burning damage.
     */
    @Override public boolean isBurning() {
        return entityData.get(BurningTickID) > 0;
    }

    @Override
    public void setBurning(int tick) {
        entityData.set(BurningTickID, tick);
    }

    /**
     * Sends the whole current cache to one player, unlike tick, which sends changes to everyone.
     */
    @Override
    public void syncRenderEffects(ServerPlayer player) {
        Networking.createPacket(new EffectsPacket(getId(), effectsCache)).send(player);
    }

    @Override public void recordPose(float poseSpeed, float posePos, float poseAge) {
        this.poseSpeed = poseSpeed;
        this.posePos = posePos;
        this.poseAge = poseAge;
    }

    @Override public DamageModifier getDamageModifier() {
        return damageModifier;
    }

    @Override public ReactionHandler getHandler() {
        return reactionHandler;
    }

    @Unique
    private final DamageModifier damageModifier = new DamageModifier();
    @Unique
    private final ReactionHandler reactionHandler = new ReactionHandler();

    /**
     * Recomputes the value from the base and modifiers instead of calling getAttributeValue, with
     * no clamping to the attribute's range. DEFENSE must be present on the entity. For example,
     * base 100, base-multiplier 0.2, add 30 and total-multiplier 0.5 give (100*1.2+30)*1.5 = 225.
     */
    @Override public double getDefense() {
        AttributeInstance attribute = getAttribute(DEFENSE);
        assert attribute != null;
        double base = attribute.getBaseValue();
        double coe = 1;
        for (AttributeModifier modifier : attribute.getModifiersOrEmpty(AttributeModifier.Operation.ADD_MULTIPLIED_BASE)) coe += modifier.amount();
        base *= coe;
        for (AttributeModifier modifier : attribute.getModifiersOrEmpty(AttributeModifier.Operation.ADD_VALUE)) base += modifier.amount();
        for (AttributeModifier modifier : attribute.getModifiersOrEmpty(AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL)) base *= 1 + modifier.amount();
        return base;
    }

    @Override public Vector3f getPoseRecord() {
        return new Vector3f(poseSpeed, posePos, poseAge);
    }

    @Unique
    private final LivingElementHandler elementHandler = new LivingElementHandler((LivingEntity) (Object) this);
    @Unique
    private final ElementContext<LivingEntity> elements = new ElementContext<>((LivingEntity) (Object) this);

    /**
     * Replaces lava contact. Fire-immune entities are skipped; others burn for 15 seconds and take
     * 20% of max health. The burn sound, pitched 2 to 2.4, plays only if the hit landed.
     */
    public void lavaHurt() {
        if (this.fireImmune()) return;
        this.igniteForSeconds(15);
        if (this.hurt(damageSources().lava(), this.getMaxHealth() * .2f)) this.playSound(SoundEvents.GENERIC_BURN, .4f, 2 + random.nextFloat() * .4f);
    }

    /**
     * Damage below the world is fixed at 129.6 whatever amount vanilla passes.
     */
    @ModifyArg(method = "onBelowWorld", index = 1, at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"))
    private float onBelowWorld(float amount) {
        return 129.6f;
    }

    /**
     * Every hurt call inside baseTick and travel has its amount multiplied by 32.4, so 1 becomes
     * 32.4 and 2 becomes 64.8.
     */
    @Redirect(method = {"baseTick", "travel"}, at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"))
    private boolean baseTick(LivingEntity instance, DamageSource damageSource, float v) {
        return instance.hurt(damageSource, v * 32.4f);
    }

    /**
     * The freeze source is matched by reference against damageSources().freeze() and rewrapped
     * with Cryo; all aiStep damage is also multiplied by 32.4.
     */
    @Redirect(method = "aiStep", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"))
    private boolean aiStep$hurt(LivingEntity instance, DamageSource s, float v) {
        return instance.hurt(s == damageSources().freeze() ? new ElementDamageSource(s, Element.fromType(Cryo, 1)) : s, v * 32.4f);
    }

    /**
     * Changes the first float constant 4 in doHurtEquipment to 16.
     */
    @ModifyConstant(method = "doHurtEquipment", constant = @Constant(ordinal = 0, floatValue = 4))
    private float doHurtEquipment(float value) {
        return 16;
    }

    /**
     * r is the second int local of getDamageAfterMagicAbsorb. The first Math.max argument becomes
     * Helper.getResistance(1 - r/25) times the damage; for r = 5 that is getResistance(0.8) *
     * damage, and the second argument is kept.
     */
    @WrapOperation(method = "getDamageAfterMagicAbsorb", at = @At(value = "INVOKE", target = "Ljava/lang/Math;max(FF)F"))
    private float modifyResistance(float a, float b, Operation<Float> original, DamageSource source, float damage, @Local(ordinal = 1) int r) {
        return original.call(Helper.getResistance(1 - (float) r / 25) * damage, b);
    }

    @Shadow public abstract boolean addEffect(MobEffectInstance mobEffectInstance);

    @Override
    @Shadow public abstract boolean hurt(DamageSource damageSource, float v);

    @Shadow public abstract Collection<MobEffectInstance> getActiveEffects();

    @Shadow public abstract double getAttributeValue(Holder<Attribute> attribute);

    /**
     * Does not call the Entity version, so vanilla lightning handling is replaced. A magic bolt
     * skips its owner, hits each target at most once per 10-tick cooldown and deals twice the
     * owner's attack damage, reworked by calcSpecial when upgraded. Any other bolt deals a fixed
     * 162 Electro damage with hit cooldown kept.
     */
    public void thunderHit(@NotNull ServerLevel level, @NotNull LightningBolt bolt) {
        if (bolt instanceof MagicLightningBolt magic) {
            if ((Object) this == magic.owner) return;
            if (isAlive() && magic.cooldown.canHurt(this)) {
                ElementDamageSource source = new ElementDamageSource(damageSources().damageTypes.getHolderOrThrow(MagicLightning), magic, magic.owner, Element.fromType(Electro, 1)).setKnockback(false);
                float ad = (float) magic.owner.getAttributeValue(ATTACK_DAMAGE) * 2;
                if (magic.upgrade) {
                    source.lunar();
                    ad = Helper.calcSpecial(ad, 1, 3, 0, 0, 0, 0, magic.owner);
                }
                hurt(source, ad);
                magic.cooldown.set(this, 10);
            }
        } else
            this.hurt(new ElementDamageSource(damageSources().lightningBolt(), Element.fromType(Electro, 1)).setCooldown(true).setElementSource(ElementSource.of(0, 2, bolt.position())), 162);
    }

    /**
     * Called before health changes, so getHealth is the pre-hit health and damage beyond it is not
     * added to the bar. For example, max 20, bar 0 and value 5 give added 5 and 5/20*50 = 12 ticks
     * (bosses use 200). Small hits still last at least 4 ticks. The damage number goes to every
     * player in the level, white with mode 0 unless the source is special.
     */
    @Override public void sendHurt(DamageSource source, float value, float newHealth, boolean critical) {
        float origin = getDamagingHealth();
        var server = (ServerLevel) level();
        float added = Math.min(origin + value, origin + getHealth());
        float maxHealth = getMaxHealth();
        int tick = (int) Math.max(4f, Math.min(added, maxHealth) / maxHealth * (((Object) this) instanceof BossMonster ? 200 : 50));
        setDamagingHealth(added);
        setLastDamaging(added);
        setLastHealth(net.talrivel.genshincraft.math.Mth.clamp(newHealth, 0, maxHealth));
        setDamagingTick(tick);
        setMaxDamagingTick(tick);
        setShowHealthTick(100);
        if (source instanceof SpecialDamageSource sds)
            Networking.createPacket(new DamagePacket(getId(), value, sds.color(), critical, sds.mode())).send(server.players());
        else Networking.createPacket(new DamagePacket(getId(), value, 0xffffff, critical, 0)).send(server.players());
        if (source.getEntity() instanceof LivingEntity entity) lastHurter = entity;
    }

    @Override
    public final ElementHandler getElementHandler() {
        return elementHandler;
    }

    /**
     * A separate mixin on LivingEntity.hurt that lets SpecialDamageSource flags change tag checks
     * in vanilla code.
     */
    @Mixin(LivingEntity.class)
    public static class Hurt {
        /**
         * Every tag test between the invulnerableTime read and the actuallyHurt call becomes true
         * for a special source whose cooldown flag is false.
         */
        @ModifyExpressionValue(method = "hurt", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/damagesource/DamageSource;is(Lnet/minecraft/tags/TagKey;)Z"),
                slice = @Slice(from = @At(value = "FIELD", target = "Lnet/minecraft/world/entity/LivingEntity;invulnerableTime:I", opcode = Opcodes.GETFIELD),
                        to = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;actuallyHurt(Lnet/minecraft/world/damagesource/DamageSource;F)V")))
        private boolean bypassCooldown(boolean original, @Local(argsOnly = true) DamageSource source) {
            return original || (source instanceof SpecialDamageSource sds && !sds.cooldown);
        }

        /**
         * Only the first tag test after markHurt is changed; it becomes true for a special source
         * whose knockback flag is false.
         */
        @ModifyExpressionValue(method = "hurt", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/damagesource/DamageSource;is(Lnet/minecraft/tags/TagKey;)Z", ordinal = 0),
                slice = @Slice(from = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;markHurt()V")))
        private boolean notKnockback(boolean original, @Local(argsOnly = true) DamageSource source) {
            return original || (source instanceof SpecialDamageSource sds && !sds.knockback);
        }
    }
}
