// GeckoLib stand-in.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

/**
 * Equality is by identity here; GeckoLib compares stage lists.
 */
public final class RawAnimation {
    private final List<Stage> animationList = new ArrayList<>();

    public static RawAnimation begin() { return new RawAnimation(); }
    public RawAnimation thenLoop(String name) { return then(name, true); }
    public RawAnimation thenPlayAndHold(String name) { return then(name, false); }

    private RawAnimation then(String name, boolean loop) {
        animationList.add(new Stage(name, loop));
        return this;
    }

    public List<Stage> getAnimationStages() { return animationList; }

    public record Stage(String animationName, boolean loop) {}
}
