package net.talrivel.genshincraft.math;

public class BezierLerp {
    private final QuadraticBezier curve;

    public BezierLerp(QuadraticBezier curve) { this.curve = curve; }

    /**
     * The curve maps x to y. t must lie within the curve's x range. With start (0,0), end (1,1)
     * and control x 0.5, s equals t.
     */
    public float lerp(float from, float to, float t) {
        Point p0 = curve.start(), p1 = curve.control(), p2 = curve.end();
        float a = p0.x() - 2 * p1.x() + p2.x(), b = 2 * (p1.x() - p0.x()), c = p0.x() - t;
        // s with x(s) = t: root of a·s² + b·s + c in a form valid for a = 0
        float s = -2 * c / (b + (float) Math.sqrt(b * b - 4 * a * c));
        return from + (to - from) * ((1 - s) * (1 - s) * p0.y() + 2 * (1 - s) * s * p1.y() + s * s * p2.y());
    }
}
