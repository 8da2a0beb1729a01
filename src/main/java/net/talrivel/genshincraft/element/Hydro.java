/*
 * Hydro element with texture s2 and its colour; copyInternal returns a fresh Hydro, and
 * Element.copy then fills in its state.
 */
package net.talrivel.genshincraft.element;

import net.minecraft.resources.ResourceLocation;

public final class Hydro extends Element {
    @Override public ResourceLocation getTexture() { return texture("s2"); }

    @Override public Type getType() { return Type.Hydro; }

    @Override public int getColor() { return 0x4CC2F1; }

    @Override Element copyInternal() { return new Hydro(); }
}
