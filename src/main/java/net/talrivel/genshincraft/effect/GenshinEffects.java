/*
 * Registers the harmful entanglement mob effect with its colour; the empty braces create an
 * anonymous subclass because MobEffect's constructor is protected.
 */
package net.talrivel.genshincraft.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.neoforge.registries.DeferredRegister;

public class GenshinEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, "genshincraft");
    public static final Holder<MobEffect> ENTANGLEMENT = EFFECTS.register("entanglement", () -> new MobEffect(MobEffectCategory.HARMFUL, 0x9F7BD6) {});
}
