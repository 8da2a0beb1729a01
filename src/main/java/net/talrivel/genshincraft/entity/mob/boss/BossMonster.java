/*
 * Base class for boss mobs that drives a vanilla server boss bar. On each server tick it sets the
 * bar's progress from health and matches the bar's viewers to the level's players whose bar the
 * subclass does not hide. Removing the entity clears every viewer.
 */
package net.talrivel.genshincraft.entity.mob.boss;

import java.util.*;

import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public abstract class BossMonster extends Monster {
    /**
     * The bar's title is read from getDisplayName() once, while the field is initialised during
     * construction.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(getDisplayName(), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS);

    protected BossMonster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * Return true to keep the bar away from this player.
     */
    public abstract boolean hideGenshinBossBar(Player player);

    public abstract float genshinHealthBarOffset();

    @Override
    public void tick() {
        super.tick();
        if (level() instanceof ServerLevel level && !isRemoved()) {
            // For example, 50 health out of 200 gives a progress of 0.25.
            bossEvent.setProgress(getHealth() / getMaxHealth());
            var shown = level.players().stream().filter(p -> !hideGenshinBossBar(p)).toList();
            // The loop iterates over a copy because removePlayer changes the live set. Players who
            // are in other levels are also removed, because shown only holds this level's players.
            for (var player : List.copyOf(bossEvent.getPlayers()))
                if (!shown.contains(player)) bossEvent.removePlayer(player);
            shown.forEach(bossEvent::addPlayer);
        }
    }

    @Override
    public void remove(RemovalReason reason) {
        super.remove(reason);
        bossEvent.removeAllPlayers();
    }
}
