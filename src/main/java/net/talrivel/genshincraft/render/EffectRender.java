/*
 * Keeps a static map from entity id to the EffectsCache last stored for that entity, and decides
 * which mob effects count for rendering; entanglement is the only one here.
 */
package net.talrivel.genshincraft.render;

import java.util.HashMap;
import java.util.Map;

import net.talrivel.genshincraft.effect.GenshinEffects;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;

public class EffectRender {
    public static final Map<Integer, EffectsCache> EFFECTS = new HashMap<>();

    public static boolean isRenderEffect(Holder<MobEffect> effect) { return effect.value() == GenshinEffects.ENTANGLEMENT.value(); }

    /**
     * A later cache for the same entity id replaces the earlier one.
     */
    public static void setEffects(Entity entity, EffectsCache cache) { EFFECTS.put(entity.getId(), cache); }
}
