/*
 * Pyro slime, built fire-immune, that regrows a Pyro aura on the server 200 ticks after losing it
 * and copies aura presence into the synced FIRE flag, which isFire reads. Melee hits carry Pyro
 * only while the aura is present, and dying with the aura sets off an explosion. The countdown and
 * aura presence are saved, and Pyro-element damage takes no health.
 */
package net.talrivel.genshincraft.entity.mob.slime;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.misc.CustomExplosion;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.ImmunePacket;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.NotNull;

public class PyroSlime extends ElementSlime {
	private static final EntityType<PyroSlime> ENTITY_TYPE = EntityType.Builder.of(PyroSlime::new, MobCategory.MONSTER)
			.clientTrackingRange(64).updateInterval(3).sized(1, 1).fireImmune().build("pyro_slime");
	private static final EntityDataAccessor<Boolean> FIRE = SynchedEntityData.defineId(PyroSlime.class, EntityDataSerializers.BOOLEAN);
	private int pyroTick;

	public PyroSlime(EntityType<? extends Monster> type, Level level) {
		super(type, level);
	}

	@Override
	protected DamageSource getDamageSource() {
		return this.getElementContext().has(Element.Type.Pyro) ? new ElementDamageSource(
				this.damageSources().mobAttack(this),
				Element.fromType(Element.Type.Pyro,1))
				: this.damageSources().mobAttack(this);
	}

	@Override
	public void tick() {
		super.tick();
		// Unlike the tick in ElectroSlime, this has no isAlive check, so the flag update and the
		// countdown also run while the slime is not alive.
		if (!level().isClientSide) {
			boolean has = this.getElementContext().has(Element.Type.Pyro);
			entityData.set(FIRE, has);
			if (!has) {
				if (pyroTick <= 0) {
					this.getElementContext().apply(Element.fromType(Element.Type.Pyro, 1, 0));
					// After the aura goes, 200 missing ticks count 200 down to 0 and the 201st
					// regrows it; the countdown pauses rather than resets while Pyro is present.
					pyroTick = 200;
				} else pyroTick--;
			}
		}
	}

	@Override
	public void die(@NotNull DamageSource cause) {
		super.die(cause);
		// The explosion needs the entity to be marked dead after super.die and to still hold Pyro,
		// so a slime stripped of its aura before the killing blow dies without exploding.
		if (this.level() instanceof ServerLevel level && this.dead && this.getElementContext().has(Element.Type.Pyro)) {
			// The damage passed is twice the attack damage attribute, so 3 gives 6.
			// BlockInteraction.KEEP leaves blocks intact, and the source carries Pyro.
			CustomExplosion.explode(level, this, new ElementDamageSource(this.damageSources().explosion(this, this), Element.fromType(Element.Type.Pyro, 1)), null, this.getX(), this.getY(), this.getZ(), 2, false, Explosion.BlockInteraction.KEEP, (float) (this.getAttributeValue(Attributes.ATTACK_DAMAGE) * 2), null);
		}
	}

	public boolean isFire() {
		return entityData.get(FIRE);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(FIRE, false);
	}

	@Override
	public void readAdditionalSaveData(@NotNull CompoundTag compound) {
		super.readAdditionalSaveData(compound);
		// Only presence is saved, so a restored aura uses the regrowth arguments. A tag without
		// these keys gives 0 and false, and the aura then regrows on the first server tick.
		this.pyroTick = compound.getInt("PyroTick");
		if (compound.getBoolean("HasPyro")) this.getElementContext().apply(Element.fromType(Element.Type.Pyro, 1, 0));
	}

	@Override
	public void addAdditionalSaveData(@NotNull CompoundTag compound) {
		super.addAdditionalSaveData(compound);
		compound.putInt("PyroTick", this.pyroTick);
		compound.putBoolean("HasPyro", this.getElementContext().has(Element.Type.Pyro));
	}

	public static EntityType<PyroSlime> getEntityType() {
		return ENTITY_TYPE;
	}

	@Override
	protected void actuallyHurt(@NotNull DamageSource source, float amount) {
		if (this.level() instanceof ServerLevel level && source instanceof ElementDamageSource s && s.element.getType() == Element.Type.Pyro) {
			// Unlike the Dendro and Electro slimes, the refilled aura is built from fromType(Pyro,
			// 1, 0) whatever the hit's quantity.
			if (s.apply) this.getElementContext().apply(Element.fromType(Element.Type.Pyro, 1, 0), s.source);
			Networking.createPacket(new ImmunePacket(this.getId())).send(level.players());
		} else super.actuallyHurt(source, amount);
	}
}
