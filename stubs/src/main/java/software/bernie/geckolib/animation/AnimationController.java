// GeckoLib stand-in.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoEntity;

public class AnimationController<T extends GeoEntity> {
    private final AnimationStateHandler<T> stateHandler;
    RawAnimation currentRawAnimation;

    public AnimationController(T animatable, String name, AnimationStateHandler<T> handler) {
        this(animatable, name, 0, handler);
    }

    /**
     * Animatable, name and transition ticks are ignored, unlike GeckoLib, which blends over those
     * ticks.
     */
    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> handler) {
        stateHandler = handler;
    }

    public RawAnimation getCurrentRawAnimation() { return currentRawAnimation; }

    // Stand-in for a rendered frame.
    public PlayState process() { return stateHandler.handle(new AnimationState<>(this)); }

    public interface AnimationStateHandler<A extends GeoEntity> {
        PlayState handle(AnimationState<A> state);
    }
}
