/*
 * Per-key cooldowns kept as two-int arrays. tick() must run once per game tick to age entries and
 * drop those that have expired.
 */
package net.talrivel.genshincraft.misc;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class CooldownManager {
    /** Item, Element.Type or Entity -> {hits since set, ticks left}. */
    private final Map<Object, int[]> cooldowns = new HashMap<>();

    /**
     * The prefix decrement means an entry set with 50 ticks is removed on the 50th call.
     */
    public void tick() { cooldowns.values().removeIf(cooldown -> --cooldown[1] <= 0); }

    public boolean isCooldown(Object key) {
        var cooldown = cooldowns.get(key);
        // This is true when there is no entry. It is also true once hit() has run three times
        // since the last set(), e.g. set, hit, hit, hit.
        return cooldown == null || cooldown[0] >= 3;
    }

    public void set(Object key) { cooldowns.put(key, new int[] {0, 50}); }

    public void hit(Object key) {
        var cooldown = cooldowns.get(key);
        if (cooldown != null) cooldown[0]++;
    }

    /**
     * This checks only whether an entry is present; the hit count is ignored.
     */
    public boolean canHurt(Entity entity) { return !cooldowns.containsKey(entity); }

    public void set(Entity entity, int ticks) { cooldowns.put(entity, new int[] {0, ticks}); }
}
