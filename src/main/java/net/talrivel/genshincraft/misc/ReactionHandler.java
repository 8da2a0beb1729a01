/*
 * A per-entity list of reaction listeners; fire() notifies every listener on the source's handler.
 */
package net.talrivel.genshincraft.misc;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.talrivel.genshincraft.element.Reaction;
import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.interfaces.ElementSource;
import net.minecraft.world.entity.LivingEntity;

public class ReactionHandler {
    private final List<BiConsumer<Reaction, ElementDamageAble<?>>> listeners = new ArrayList<>();

    public void addListener(BiConsumer<Reaction, ElementDamageAble<?>> listener) { listeners.add(listener); }

    public static void fire(Reaction reaction, ElementDamageAble<?> target, ElementSource source) {
        // Only living sources dispatch, and listeners run in the order they were added. A Fixed
        // source or other non-living source notifies no one.
        if (source instanceof LivingEntity living) living.getHandler().listeners.forEach(listener -> listener.accept(reaction, target));
    }
}
