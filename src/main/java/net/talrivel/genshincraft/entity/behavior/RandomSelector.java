/*
 * Picks one behaviour at random, ignoring the tick count, from a list that the builder fills by
 * weight.
 */
package net.talrivel.genshincraft.entity.behavior;

import java.util.*;

import net.minecraft.util.*;

// Each behaviour is listed weight times, so a uniform pick is a weighted one.
public record RandomSelector<T>(RandomSource random, List<Behavior<T>> behaviors) implements BehaviorSelector<T> {
    public static <T> Builder<T> builder(RandomSource random) {
        return new Builder<>(random);
    }

    @Override
    public Behavior<T> select(int i) {
        // An empty list makes nextInt(0) throw, so the builder needs at least one add with a
        // positive weight.
        return behaviors.get(random.nextInt(behaviors.size()));
    }

    public static class Builder<T> {
        private final RandomSource random;
        private final List<Behavior<T>> behaviors = new ArrayList<>();

        private Builder(RandomSource random) {
            this.random = random;
        }

        public Builder<T> add(Behavior<T> behavior, int weight) {
            // Weight 0 adds nothing and a negative weight makes nCopies throw; weights 3 and 1
            // give a list of four, picked 75% and 25% of the time.
            behaviors.addAll(Collections.nCopies(weight, behavior));
            return this;
        }

        public RandomSelector<T> build() {
            // The builder's own list is passed in, so adds made after build still change the built
            // selector.
            return new RandomSelector<>(random, behaviors);
        }
    }
}
