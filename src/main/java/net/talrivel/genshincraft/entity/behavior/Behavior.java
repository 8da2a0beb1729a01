/*
 * One step in an actor's behaviour: tick returns true while the step keeps running, and then gives
 * the step that follows it, or null.
 */
package net.talrivel.genshincraft.entity.behavior;

public abstract class Behavior<T> {
    public abstract Behavior<T> then();

    public abstract boolean tick(T actor, int tick);
}
