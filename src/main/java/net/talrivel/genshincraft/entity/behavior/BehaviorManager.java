/*
 * Drives one actor's behaviours tick by tick. When idle it asks its selectors for a behaviour,
 * ticks that behaviour with its own counter, and moves to then() once tick returns false.
 */
package net.talrivel.genshincraft.entity.behavior;

import java.util.*;

// A selected behaviour ticks at once; the then() of an ended one starts on the next tick.
public class BehaviorManager<T> {
    private final T actor;
    private final List<BehaviorSelector<T>> selectors = new ArrayList<>();
    private Behavior<T> current;
    /**
     * ticks counts manager ticks since the last reset and is what selectors receive; behaviorTicks
     * counts ticks within the current behaviour.
     */
    private int ticks, behaviorTicks;

    public BehaviorManager(T actor) {
        this.actor = actor;
    }

    public void add(BehaviorSelector<T> selector) {
        selectors.add(selector);
    }

    public void tick() {
        if (current == null) {
            // Selectors are asked in the order they were added, and the first non-null result
            // wins; if all return null, nothing runs this tick.
            for (var selector : selectors) {
                current = selector.select(ticks);
                if (current != null) break;
            }
            behaviorTicks = 0;
        }
        // Example with DoNothing(3): calls with 0, 1 and 2 return true and the call with 3 returns
        // false, so the behaviour spans four manager ticks before then() takes over.
        if (current != null && !current.tick(actor, behaviorTicks++)) {
            current = current.then();
            behaviorTicks = 0;
        }
        ticks++;
    }

    public void reset() {
        current = null;
        ticks = behaviorTicks = 0;
    }
}
