// ExParticle stand-in.
package net.talrivel.exparticle.api;

import java.util.function.Supplier;

import net.minecraft.world.phys.Vec3;

// Never drawn. args: those of createParticle, or of genParameter for an emitter.
public class ExParticle {
    public final Object[] args;
    public int customLight = -1;
    public boolean played, stopped;
    public Supplier<Vec3> position;

    ExParticle(Object... args) {
        this.args = args;
        ExParticleApi.PARTICLES.add(this);
    }

    public void setCustomLight(int light) { customLight = light; }
    public void bind(Supplier<Vec3> position) { this.position = position; }
    public void play() { played = true; }
    public void stop() { stopped = true; }
}
