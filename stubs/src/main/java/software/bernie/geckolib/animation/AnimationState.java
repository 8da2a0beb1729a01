// GeckoLib stand-in.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoEntity;

public record AnimationState<T extends GeoEntity>(AnimationController<T> controller) {
    public PlayState setAndContinue(RawAnimation animation) {
        controller.currentRawAnimation = animation;
        return PlayState.CONTINUE;
    }

    /**
     * Clears the animation outright; GeckoLib only forces a reload.
     */
    public void resetCurrentAnimation() { controller.currentRawAnimation = null; }
}
