/*
 * Electro slime that keeps an Electro aura on the server while alive. Once the aura is gone, it
 * regrows after a 500-tick countdown. While the aura is present, the slime pulses shock damage at
 * nearby living non-slime entities every 40 ticks. Aura presence is copied into the synced CHARGE
 * flag each tick, so the client can read it through isCharge. The countdown and aura presence are
 * saved, and Electro-element damage takes no health but may refill the aura.
 */
package net.talrivel.genshincraft.entity.mob.slime;

import java.util.List;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.misc.DamageTypes;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.ImmunePacket;
import net.talrivel.genshincraft.network.packet.ParticlePacket;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.NotNull;

public class ElectroSlime extends ElementSlime {
	private static final EntityType<ElectroSlime> ENTITY_TYPE = EntityType.Builder.of(ElectroSlime::new, MobCategory.MONSTER)
			.clientTrackingRange(64).updateInterval(3).sized(1, 1).build("electro_slime");
	/**
	 * Synced copy of aura presence; defineSynchedData must register it before tick sets it or
	 * isCharge reads it.
	 */
	private static final EntityDataAccessor<Boolean> CHARGE = SynchedEntityData.defineId(ElectroSlime.class, EntityDataSerializers.BOOLEAN);
	/**
	 * electroTick counts down to regrowth and pauses while charged; chargeTick counts charged
	 * ticks, is not saved, and is zeroed whenever the aura is missing.
	 */
	private int electroTick, chargeTick;

	public ElectroSlime(EntityType<? extends Monster> type, Level level) {
		super(type, level);
	}

	@Override
	protected DamageSource getDamageSource() {
		return this.getElementContext().has(Element.Type.Electro) ? new ElementDamageSource(
				this.damageSources().mobAttack(this),
				Element.fromType(Element.Type.Electro,1))
				: this.damageSources().mobAttack(this);
	}

	@Override
	public void tick() {
		super.tick();
		if (this.level() instanceof ServerLevel level && this.isAlive()) {
			boolean has = this.getElementContext().has(Element.Type.Electro);
			entityData.set(CHARGE, has);
			if (!has) {
				if (electroTick <= 0) {
					this.getElementContext().apply(Element.fromType(Element.Type.Electro, 4, 0));
					electroTick = 500;
				} else electroTick--;
				// Resetting here makes the first pulse land on the tick the aura returns:
				// chargeTick is 0 then, and later pulses follow at 40, 80 and so on.
				chargeTick = 0;
			} else {
				if (chargeTick % 40 == 0) {
					// The box is the slime's bounds grown by 2 on each side. The first argument
					// excludes the slime itself, and the filter also skips every ElementSlime and
					// any dead or non-living entity.
					List<Entity> entities = level.getEntities(this, this.getBoundingBox().inflate(2, 2, 2),
							target -> !(target instanceof ElementSlime) && target instanceof LivingEntity living && living.isAlive());
					// Each target takes the full attack damage attribute from an Electro-tagged
					// ElectroShock source, which passes this slime as both entity arguments.
					float damage = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
					ElementDamageSource source = new ElementDamageSource(
							damageSources().damageTypes.getHolderOrThrow(DamageTypes.ElectroShock),
							this, this, Element.fromType(Element.Type.Electro, 1));
					entities.forEach(entity -> entity.hurt(source, damage));
					Networking.createPacket(new ParticlePacket(this.getEyePosition(), 0, 0, 0, source.element.getDamageColor()).type(5)).sendAll();
					level.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.CREEPER_HURT, SoundSource.HOSTILE, 1, 2);
				}
				chargeTick++;
			}
		}
	}

	public boolean isCharge() {
		return entityData.get(CHARGE);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(CHARGE, false);
	}

	@Override
	public void readAdditionalSaveData(@NotNull CompoundTag compound) {
		super.readAdditionalSaveData(compound);
		this.electroTick = compound.getInt("ElectroTick");
		// Only presence is saved, so a restored aura is rebuilt with the regrowth arguments.
		// Because chargeTick restarts at 0, a reloaded charged slime pulses on its first server
		// tick.
		if (compound.getBoolean("HasElectro"))
			this.getElementContext().apply(Element.fromType(Element.Type.Electro, 4.0f, 0.0f));
	}

	@Override
	public void addAdditionalSaveData(@NotNull CompoundTag compound) {
		super.addAdditionalSaveData(compound);
		compound.putInt("ElectroTick", this.electroTick);
		compound.putBoolean("HasElectro", this.getElementContext().has(Element.Type.Electro));
	}

	public static EntityType<ElectroSlime> getEntityType() {
		return ENTITY_TYPE;
	}

	@Override
	protected void actuallyHurt(@NotNull DamageSource source, float amount) {
		if (this.level() instanceof ServerLevel level && source instanceof ElementDamageSource s && s.element.getType() == Element.Type.Electro) {
			if (s.apply)
				this.getElementContext().apply(Element.fromType(Element.Type.Electro, s.element.quantity, 0), s.source);
			Networking.createPacket(new ImmunePacket(this.getId())).send(level.players());
		} else super.actuallyHurt(source, amount);
	}
}
