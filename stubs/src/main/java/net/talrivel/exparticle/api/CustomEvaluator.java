// ExParticle stand-in.
package net.talrivel.exparticle.api;

import java.util.function.ToIntFunction;

import net.talrivel.exparticle.util.ParticleStruct;

public record CustomEvaluator(ToIntFunction<ParticleStruct> function) {
    public static CustomEvaluator of(ToIntFunction<ParticleStruct> function) {
        return new CustomEvaluator(function);
    }
}
