// Minecraft stand-in.
package net.minecraft.world.phys;

import net.minecraft.util.*;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0.0, 0.0, 0.0);
    public final double x, y, z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vec3 directionFromRotation(float xRot, float yRot) {
        float f = Mth.cos(-yRot * Mth.DEG_TO_RAD - Mth.PI), f1 = Mth.sin(-yRot * Mth.DEG_TO_RAD - Mth.PI), f2 = -Mth.cos(-xRot * Mth.DEG_TO_RAD);
        return new Vec3(f1 * f2, Mth.sin(-xRot * Mth.DEG_TO_RAD), f * f2);
    }

    public Vec3 add(Vec3 v) { return add(v.x, v.y, v.z); }
    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    public Vec3 subtract(Vec3 v) { return add(-v.x, -v.y, -v.z); }
    public Vec3 subtract(double dx, double dy, double dz) { return add(-dx, -dy, -dz); }
    public Vec3 scale(double factor) { return new Vec3(x * factor, y * factor, z * factor); }
    public double dot(Vec3 v) { return x * v.x + y * v.y + z * v.z; }
    public double lengthSqr() { return dot(this); }
    public double length() { return Math.sqrt(lengthSqr()); }
    public double horizontalDistance() { return Math.sqrt(x * x + z * z); }
    public Vec3 normalize() { return length() < 1.0E-5F ? ZERO : scale(1.0 / length()); }
    public double distanceToSqr(Vec3 v) { return subtract(v).lengthSqr(); }
    public double distanceTo(Vec3 v) { return Math.sqrt(distanceToSqr(v)); }

    public Vec3 yRot(float yaw) {
        float c = Mth.cos(yaw), s = Mth.sin(yaw);
        return new Vec3(x * c + z * s, y, z * c - x * s);
    }
}
