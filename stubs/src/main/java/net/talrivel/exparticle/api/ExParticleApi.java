// ExParticle stand-in.
package net.talrivel.exparticle.api;

import java.util.*;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.phys.Vec3;
import net.talrivel.exparticle.util.ClassExpression;

import org.joml.Vector4f;

public class ExParticleApi {
    // Stand-in: every particle made, in order.
    public static final List<ExParticle> PARTICLES = new ArrayList<>();

    public static ExParticle createParticle(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz, float r, float g, float b, float a, double vx, double vy, double vz, double scale, Object evaluator, int lifetime) {
        return new ExParticle(type, x, y, z, dx, dy, dz, r, g, b, a, vx, vy, vz, scale, evaluator, lifetime);
    }

    public static ExParticle createParticle(ParticleParameter parameter) { return new ExParticle(parameter.args()); }

    public static ParticleParameter genParameter(ParticleOptions type, boolean polar, Vec3 origin, Vector4f color, Vec3 velocity, double from, double to, ClassExpression shape, double step, int lifetime, Object evaluator, double scale) {
        return new ParticleParameter(type, polar, origin, color, velocity, from, to, shape, step, lifetime, evaluator, scale);
    }
}
