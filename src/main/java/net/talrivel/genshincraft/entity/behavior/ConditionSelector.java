package net.talrivel.genshincraft.entity.behavior;

import java.util.function.*;

/**
 * Offers its one behaviour only on the ticks where the condition holds for the manager's tick
 * count.
 */
public record ConditionSelector<T>(Behavior<T> behavior, IntPredicate condition) implements BehaviorSelector<T> {
    @Override
    public Behavior<T> select(int i) {
        return condition.test(i) ? behavior : null;
    }
}
