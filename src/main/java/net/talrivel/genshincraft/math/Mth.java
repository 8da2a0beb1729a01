/*
 * A float clamp: values below min give min, and all others are capped at max.
 */
package net.talrivel.genshincraft.math;

public class Mth {
    public static float clamp(float value, float min, float max) { return value < min ? min : Math.min(value, max); }
}
