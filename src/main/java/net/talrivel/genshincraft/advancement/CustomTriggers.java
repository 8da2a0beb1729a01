/*
 * Registers one player trigger under the name vision_lost; the supplier hands back the same
 * instance stored in VISION_LOST, so code can fire that field directly.
 */
package net.talrivel.genshincraft.advancement;

import net.talrivel.genshincraft.*;
import net.minecraft.advancements.*;
import net.minecraft.advancements.critereon.*;
import net.minecraft.core.registries.*;
import net.neoforged.neoforge.registries.*;

public class CustomTriggers {
    public static final DeferredRegister<CriterionTrigger<?>> TRIGGERS = DeferredRegister.create(Registries.TRIGGER_TYPE, GenshinCraft.MODID);
    public static final PlayerTrigger VISION_LOST = new PlayerTrigger();

    static {
        TRIGGERS.register("vision_lost", () -> VISION_LOST);
    }
}
