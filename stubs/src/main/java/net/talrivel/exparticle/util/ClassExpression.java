// ExParticle stand-in.
package net.talrivel.exparticle.util;

// Kept, not evaluated.
public record ClassExpression(String source) {
    public static ClassExpression parse(String source) {
        return new ClassExpression(source);
    }
}
