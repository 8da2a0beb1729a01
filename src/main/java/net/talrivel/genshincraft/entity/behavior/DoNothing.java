package net.talrivel.genshincraft.entity.behavior;

/**
 * Idles and ends with no follow-up: tick returns true while tick is below ticks, so DoNothing(n)
 * lasts n + 1 calls, and DoNothing(0) ends on its first call.
 */
public class DoNothing<T> extends Behavior<T> {
    private final int ticks;

    public DoNothing(int ticks) {
        this.ticks = ticks;
    }

    @Override
    public Behavior<T> then() {
        return null;
    }

    @Override
    public boolean tick(T actor, int tick) {
        return tick < ticks;
    }
}
