/*
 * Pyro element with texture s1 and its colour; copyInternal returns a fresh Pyro, and Element.copy
 * then fills in its state.
 */
package net.talrivel.genshincraft.element;

import net.minecraft.resources.ResourceLocation;

public final class Pyro extends Element {
    @Override public ResourceLocation getTexture() { return texture("s1"); }

    @Override public Type getType() { return Type.Pyro; }

    @Override public int getColor() { return 0xEF7938; }

    @Override Element copyInternal() { return new Pyro(); }
}
