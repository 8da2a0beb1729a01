/*
 * Geo slime whose every melee hit carries Geo, with no aura regrowth or saved state of its own.
 * When it takes Geo-element damage on the server it loses no health: a source with apply set adds
 * a copy of its element to the slime's context, and players in the level get an ImmunePacket. Any
 * other damage, or any damage on the client, takes the normal path.
 */
package net.talrivel.genshincraft.entity.mob.slime;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.ImmunePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.NotNull;

public class GeoSlime extends ElementSlime {
	private static final EntityType<GeoSlime> ENTITY_TYPE = EntityType.Builder.of(GeoSlime::new, MobCategory.MONSTER)
			.clientTrackingRange(64).updateInterval(3).sized(1, 1).build("geo_slime");

	public GeoSlime(EntityType<? extends Monster> type, Level level) {
		super(type, level);
	}

	@Override
	protected DamageSource getDamageSource() {
		return new ElementDamageSource(this.damageSources().mobAttack(this), Element.fromType(Element.Type.Geo,1));
	}

	public static EntityType<GeoSlime> getEntityType() {
		return ENTITY_TYPE;
	}

	@Override
	protected void actuallyHurt(@NotNull DamageSource source, float amount) {
		if (this.level() instanceof ServerLevel level && source instanceof ElementDamageSource s && s.element.getType() == Element.Type.Geo) {
			if (s.apply) this.getElementContext().apply(s.element.copy(), s.source);
			Networking.createPacket(new ImmunePacket(this.getId())).send(level.players());
		} else super.actuallyHurt(source, amount);
	}
}
