// Minecraft stand-in.
package net.minecraft.world.food;

import java.util.*;

import net.minecraft.world.effect.*;

/**
 * Unlike Minecraft's, there is no usingConvertsTo item.
 */
public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat, float eatSeconds, List<PossibleEffect> effects) {
    public record PossibleEffect(MobEffectInstance effect, float probability) {}
}
