/*
 * Declares five ranged entity attributes, each with a default and an upper bound and a lower bound
 * of 0, and adds them to the mod's attribute register.
 */
package net.talrivel.genshincraft.attribute;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.neoforge.registries.DeferredRegister;

public class GenshinAttributes {
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(Registries.ATTRIBUTE, "genshincraft");
    public static final Holder<Attribute> CRITICAL_RATE = register("critical_rate", 0.05, Double.MAX_VALUE),
            CRITICAL_DAMAGE = register("critical_damage", 0.5, Double.MAX_VALUE),
            DEFENSE = register("defense", 0, Double.MAX_VALUE),
            ELEMENTAL_MASTERY = register("elemental_mastery", 0, Double.MAX_VALUE),
            REACTION_INTENSITY = register("reaction_intensity", 0, 3);

    /**
     * Each attribute gets the translation key attribute.genshincraft.<name> and the range 0 to
     * max; for example critical_rate starts at 0.05 with no practical cap, while
     * reaction_intensity starts at 0 and is capped at 3.
     */
    private static Holder<Attribute> register(String name, double value, double max) {
        return ATTRIBUTES.register(name, () -> new RangedAttribute("attribute.genshincraft." + name, value, 0, max));
    }
}
