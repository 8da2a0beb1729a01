// ExParticle stand-in.
package net.talrivel.exparticle.api;

public record ParticleParameter(Object... args) {}
