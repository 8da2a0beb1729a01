/*
 * An ordered chain of damage modifiers. Each one's output is fed into the next.
 */
package net.talrivel.genshincraft.misc;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;

public class DamageModifier {
    public interface Modifier {
        float apply(LivingEntity attacker, LivingEntity target, float damage);
    }

    private final List<Modifier> modifiers = new ArrayList<>();

    public void add(Modifier modifier) { modifiers.add(modifier); }

    public float apply(LivingEntity attacker, LivingEntity target, float damage) {
        // The order matters: 5 damage through ×2 then +1 gives 11, but +1 then ×2 gives 12. With
        // no modifiers, the input comes back unchanged.
        for (var modifier : modifiers) damage = modifier.apply(attacker, target, damage);
        return damage;
    }
}
