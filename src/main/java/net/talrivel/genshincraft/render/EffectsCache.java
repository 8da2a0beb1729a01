/*
 * Records a level for each mob effect and raises a dirty flag on any real change, which stays
 * raised until reset clears it.
 */
package net.talrivel.genshincraft.render;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;

public class EffectsCache {
    private final Map<MobEffect, Integer> effects = new HashMap<>();
    private boolean dirty;

    /**
     * put returns the previous level, so writing 2 over 2 leaves the flag alone, while a new
     * effect compares against null and sets it.
     */
    public void update(Holder<MobEffect> effect, int level) { if (!Integer.valueOf(level).equals(effects.put(effect.value(), level))) dirty = true; }

    public void remove(Holder<MobEffect> effect) { if (effects.remove(effect.value()) != null) dirty = true; }

    public boolean isDirty() { return dirty; }

    public void reset() { dirty = false; }

    public Map<MobEffect, Integer> effects() { return effects; }
}
