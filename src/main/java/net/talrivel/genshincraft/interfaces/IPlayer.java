/*
 * Additions for players; both defaults throw, and PlayerMixin overrides them.
 */
package net.talrivel.genshincraft.interfaces;

import net.minecraft.world.entity.Entity;

public interface IPlayer {
    default boolean isDownAttacking() { throw new UnsupportedOperationException(); }

    default float getAttackDamage(Entity target) { throw new UnsupportedOperationException(); }
}
