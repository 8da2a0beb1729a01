/*
 * Picks the behaviour to start, given the manager's tick count; null means it has no pick.
 */
package net.talrivel.genshincraft.entity.behavior;

public interface BehaviorSelector<T> {
    Behavior<T> select(int i);
}
