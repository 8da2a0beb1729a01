/*
 * Dendro slime whose melee hits carry Dendro only while its element context holds Dendro. Once the
 * aura is gone, the server regrows it after a 300-tick countdown. The countdown and whether the
 * aura is present are saved and restored with the entity. Dendro-element damage takes no health;
 * it can refill the aura with the hit's quantity and sends an ImmunePacket to players in the
 * level.
 */
package net.talrivel.genshincraft.entity.mob.slime;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.ImmunePacket;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.NotNull;

public class DendroSlime extends ElementSlime {
	private static final EntityType<DendroSlime> ENTITY_TYPE = EntityType.Builder.of(DendroSlime::new, MobCategory.MONSTER)
			.clientTrackingRange(64).updateInterval(3).sized(1, 1).build("dendro_slime");
	/**
	 * Countdown to the next regrowth; it pauses rather than resets while Dendro is present. Set to
	 * 300, it counts down over 300 missing ticks and regrows the aura on the 301st.
	 */
	private int dendroTick;

	public DendroSlime(EntityType<? extends Monster> type, Level level) {
		super(type, level);
	}

	@Override
	protected DamageSource getDamageSource() {
		return this.getElementContext().has(Element.Type.Dendro) ? new ElementDamageSource(
				this.damageSources().mobAttack(this),
				Element.fromType(Element.Type.Dendro,1))
				: this.damageSources().mobAttack(this);
	}

	@Override
	public void tick() {
		super.tick();
		// The countdown runs only while Dendro is missing; the first missing tick with dendroTick at 0
		// reapplies the aura at once.
		if (!level().isClientSide && !this.getElementContext().has(Element.Type.Dendro)) {
			if (dendroTick <= 0) {
				this.getElementContext().apply(Element.fromType(Element.Type.Dendro, 1, 0));
				dendroTick = 300;
			} else dendroTick--;
		}
	}

	@Override
	public void readAdditionalSaveData(@NotNull CompoundTag compound) {
		super.readAdditionalSaveData(compound);
		// A tag without these keys reads as 0 and false, so such a slime regrows Dendro on its
		// first server tick. Only presence is saved, so a restored aura is rebuilt with the same
		// arguments as regrowth.
		this.dendroTick = compound.getInt("DendroTick");
		if (compound.getBoolean("HasDendro"))
			this.getElementContext().apply(Element.fromType(Element.Type.Dendro, 1, 0));
	}

	@Override
	public void addAdditionalSaveData(@NotNull CompoundTag compound) {
		super.addAdditionalSaveData(compound);
		compound.putInt("DendroTick", this.dendroTick);
		compound.putBoolean("HasDendro", this.getElementContext().has(Element.Type.Dendro));
	}

	public static EntityType<DendroSlime> getEntityType() {
		return ENTITY_TYPE;
	}

	@Override
	protected void actuallyHurt(@NotNull DamageSource source, float amount) {
		if (this.level() instanceof ServerLevel level && source instanceof ElementDamageSource s && s.element.getType() == Element.Type.Dendro) {
			if (s.apply)
				this.getElementContext().apply(Element.fromType(Element.Type.Dendro, s.element.quantity, 0), s.source);
			Networking.createPacket(new ImmunePacket(this.getId())).send(level.players());
		} else super.actuallyHurt(source, amount);
	}
}
