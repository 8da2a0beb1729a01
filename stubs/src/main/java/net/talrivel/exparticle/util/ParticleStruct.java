// ExParticle stand-in.
package net.talrivel.exparticle.util;

public class ParticleStruct {
    public double x, y, z, dx, dy, dz, vx, vy, vz;
    public int t;
}
