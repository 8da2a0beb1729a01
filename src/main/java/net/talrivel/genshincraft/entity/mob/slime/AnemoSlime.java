/*
 * Anemo slime that, while it has a target, repeats a lift-then-dash cycle on the server by
 * switching its own gravity attribute between 0.01 and 0.08 and setting its velocity.
 * createAttributes adds the gravity attribute that tick looks up through requireNonNull, and
 * calculateFallDamage cancels the fall that follows each dash. Its melee hits carry Anemo.
 * Anemo-element damage takes no health; it may apply the element and sends an ImmunePacket to
 * players in the level.
 */
package net.talrivel.genshincraft.entity.mob.slime;

import java.util.Objects;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.ImmunePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.NotNull;

public class AnemoSlime extends ElementSlime {
	private static final EntityType<AnemoSlime> ENTITY_TYPE = EntityType.Builder.of(AnemoSlime::new, MobCategory.MONSTER)
			.clientTrackingRange(64).updateInterval(3).sized(1, 1).build("anemo_slime");
	/**
	 * Ticks since the last lift or dash, reset to 0 at each; after a dash the next lift comes 80
	 * ticks later, so one full cycle is 100 ticks.
	 */
	private int tracking;
	private boolean charged;

	public AnemoSlime(EntityType<? extends Monster> type, Level level) {
		super(type, level);
	}

	@Override
	public void tick() {
		super.tick();
		if (!level().isClientSide) {
			if (this.getTarget() != null) {
				// Every 80 ticks float up with low gravity, then 20 ticks later dash at the target
				if (tracking % 80 == 0) {
					this.charged = true;
					this.tracking = 0;
					Objects.requireNonNull(this.getAttribute(Attributes.GRAVITY)).setBaseValue(0.01);
					this.setDeltaMovement(0, 0.4, 0);
				}
				if (this.charged && tracking == 20) {
					this.charged = false;
					this.tracking = 0;
					// Aims at the target's mid-height: a slime at (0,0,0) and a target at (3,0,4)
					// with height 2 give the vector (3,1,4), which is normalized and scaled to
					// speed 2.
					this.setDeltaMovement(this.getTarget().position().add(0, this.getTarget().getBbHeight() / 2, 0).subtract(this.position()).normalize().scale(2));
					Objects.requireNonNull(this.getAttribute(Attributes.GRAVITY)).setBaseValue(0.08);
				}
				tracking++;
			} else {
				// Losing the target during a lift restores gravity 0.08; without this the slime
				// would stay at 0.01 gravity.
				tracking = 0;
				charged = false;
				Objects.requireNonNull(this.getAttribute(Attributes.GRAVITY)).setBaseValue(0.08);
			}
		}
	}

	@Override
	protected int calculateFallDamage(float fallDistance, float damageMultiplier) {
		return 0;
	}

	@Override
	protected DamageSource getDamageSource() {
		return new ElementDamageSource(this.damageSources().mobAttack(this), Element.fromType(Element.Type.Anemo,1));
	}

	public static AttributeSupplier.Builder createAttributes() {
		return ElementSlime.createAttributes().add(Attributes.GRAVITY);
	}

	public static EntityType<AnemoSlime> getEntityType() {
		return ENTITY_TYPE;
	}

	@Override
	protected void actuallyHurt(@NotNull DamageSource source, float amount) {
		// Handled only on the server and only for an Anemo-typed ElementDamageSource: no health is
		// taken, and a source with apply set adds a copy of its element to this slime's context.
		if (this.level() instanceof ServerLevel level && source instanceof ElementDamageSource s && s.element.getType() == Element.Type.Anemo) {
			if (s.apply) this.getElementContext().apply(s.element.copy(), s.source);
			Networking.createPacket(new ImmunePacket(this.getId())).send(level.players());
		} else super.actuallyHurt(source, amount);
	}
}
