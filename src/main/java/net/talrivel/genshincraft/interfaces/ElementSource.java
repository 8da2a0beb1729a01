/*
 * A supplier of elemental mastery, reaction intensity and a position. as() views an entity as one,
 * or returns null, and of() builds a fixed value.
 */
package net.talrivel.genshincraft.interfaces;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public interface ElementSource {
    float getElementalMastery();

    int getReactionIntensity();

    Vec3 position();

    static ElementSource as(Entity entity) { return entity instanceof ElementSource source ? source : null; }

    static ElementSource of(float mastery, int intensity, Vec3 position) { return new Fixed(mastery, intensity, position); }

    /**
     * The component names match the interface methods, so the record's accessors implement them.
     */
    record Fixed(float getElementalMastery, int getReactionIntensity, Vec3 position) implements ElementSource {}
}
