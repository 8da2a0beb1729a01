// Minecraft stand-in.
package net.minecraft.world;

import java.util.*;

import net.minecraft.network.chat.*;

public abstract class BossEvent {
    protected float progress = 1.0F;

    /**
     * Keeps none of its arguments, unlike Minecraft.
     */
    public BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {}

    public void setProgress(float progress) { this.progress = progress; }

    public enum BossBarColor { PURPLE }

    public enum BossBarOverlay { PROGRESS }
}
