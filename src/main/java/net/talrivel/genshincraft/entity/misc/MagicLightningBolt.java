/*
 * A lightning bolt that also carries an owner, an upgrade flag and its own CooldownManager, which
 * it ages once per entity tick, after the vanilla bolt logic has run.
 */
package net.talrivel.genshincraft.entity.misc;

import net.talrivel.genshincraft.misc.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class MagicLightningBolt extends LightningBolt {
    /**
     * The type has zero size and is never saved with the level, and an update interval of
     * Integer.MAX_VALUE means its position is in effect not resent after the spawn.
     */
    private static final EntityType<MagicLightningBolt> TYPE = EntityType.Builder.<MagicLightningBolt>of(MagicLightningBolt::new, MobCategory.MISC).sized(0, 0).clientTrackingRange(16).updateInterval(Integer.MAX_VALUE).noSave().build("magic_lightning_bolt");
    public final CooldownManager cooldown = new CooldownManager();
    public LivingEntity owner;
    public boolean upgrade;

    public MagicLightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    /**
     * The type-only constructor leaves owner null and upgrade false.
     */
    public MagicLightningBolt(Level level, LivingEntity owner, boolean upgrade) {
        this(TYPE, level);
        this.owner = owner;
        this.upgrade = upgrade;
    }

    @Override
    public void tick() {
        super.tick();
        cooldown.tick();
    }

    public static EntityType<MagicLightningBolt> getEntityType() {
        return TYPE;
    }
}
