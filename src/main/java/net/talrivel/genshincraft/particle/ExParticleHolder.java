/*
 * Bundles one or more ExParticle effects so that a group can be configured, attached to a moving
 * position, started and stopped as a unit. Holders built by of and combine hold unmodifiable
 * lists, so combine returns a new holder and leaves both inputs as they were. bind, play and stop
 * pass the same call to each particle, in list order.
 */
package net.talrivel.genshincraft.particle;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;

import net.talrivel.exparticle.api.*;
import net.minecraft.world.phys.*;

public record ExParticleHolder(List<ExParticle> particles) {
    public static ExParticleHolder of(ParticleParameter parameter) {
        return new ExParticleHolder(List.of(ExParticleApi.createParticle(parameter)));
    }

    /**
     * config runs before play, so any settings it applies are already in place when the particle
     * starts.
     */
    public static void spawn(ExParticle particle, Consumer<ExParticle> config) {
        config.accept(particle);
        particle.play();
    }

    public ExParticleHolder combine(ExParticleHolder other) {
        return new ExParticleHolder(Stream.concat(particles.stream(), other.particles.stream()).toList());
    }

    public void bind(Supplier<Vec3> position) {
        particles.forEach(particle -> particle.bind(position));
    }

    /**
     * Indexes count across the whole list, so after a.combine(b) the first particle of b gets
     * index a.particles().size().
     */
    public void forEach(BiConsumer<Integer, ExParticle> action) {
        for (int i = 0; i < particles.size(); i++) action.accept(i, particles.get(i));
    }

    public void play() {
        particles.forEach(ExParticle::play);
    }

    public void stop() {
        particles.forEach(ExParticle::stop);
    }
}
