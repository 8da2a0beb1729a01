/*
 * A quadratic Bezier curve defined by its start, control and end points.
 */
package net.talrivel.genshincraft.math;

public record QuadraticBezier(Point start, Point control, Point end) {
}
