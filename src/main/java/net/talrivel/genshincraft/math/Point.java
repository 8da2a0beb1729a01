/*
 * An immutable 2D point with float coordinates, used for Bezier curve points.
 */
package net.talrivel.genshincraft.math;

public record Point(float x, float y) {
}
