// Minecraft stand-in.
package net.minecraft.world.phys;

import java.util.*;

import net.minecraft.core.*;

public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
        maxZ = Math.max(z1, z2);
    }

    public AABB(BlockPos pos) { this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1); }
    public AABB(Vec3 start, Vec3 end) { this(start.x, start.y, start.z, end.x, end.y, end.z); }
    public double min(Direction.Axis axis) { return axis.choose(minX, minY, minZ); }
    public double max(Direction.Axis axis) { return axis.choose(maxX, maxY, maxZ); }
    public AABB inflate(double x, double y, double z) { return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z); }
    public AABB inflate(double value) { return inflate(value, value, value); }
    public AABB expandTowards(Vec3 v) { return new AABB(minX + Math.min(v.x, 0), minY + Math.min(v.y, 0), minZ + Math.min(v.z, 0), maxX + Math.max(v.x, 0), maxY + Math.max(v.y, 0), maxZ + Math.max(v.z, 0)); }
    public AABB move(double x, double y, double z) { return new AABB(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z); }
    public boolean intersects(AABB o) { return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ; }
    public boolean contains(Vec3 v) { return v.x >= minX && v.x < maxX && v.y >= minY && v.y < maxY && v.z >= minZ && v.z < maxZ; }
    public Vec3 getCenter() { return new Vec3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2); }

    /** Where the segment from->to enters the box through a face; empty when it misses or starts inside. */
    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        double lo = -1.0E-7, hi = 1.0;
        boolean entered = false;
        for (Direction.Axis axis : Direction.Axis.values()) {
            double s = axis.choose(from.x, from.y, from.z), d = axis.choose(to.x, to.y, to.z) - s;
            // Only an exact zero counts as parallel here; Minecraft tests no face on an axis whose
            // step is within 1.0E-7 of zero.
            if (d == 0 && (s < min(axis) || s > max(axis))) return Optional.empty();
            if (d == 0) continue;
            double near = ((d > 0 ? min(axis) : max(axis)) - s) / d;
            entered |= near > lo;
            lo = Math.max(lo, near);
            hi = Math.min(hi, ((d > 0 ? max(axis) : min(axis)) - s) / d);
        }
        return entered && lo <= hi ? Optional.of(from.add(to.subtract(from).scale(Math.max(lo, 0)))) : Optional.empty();
    }
}
