/*
 * Geo element with texture s7 and its colour; the constructor clears apply, so
 * ElementContext.attack never keeps Geo as an aura and it can only react.
 */
package net.talrivel.genshincraft.element;

import net.minecraft.resources.ResourceLocation;

public final class Geo extends Element {
    public Geo() { apply = false; }

    @Override public ResourceLocation getTexture() { return texture("s7"); }

    @Override public Type getType() { return Type.Geo; }

    @Override public int getColor() { return 0xFAB632; }

    @Override Element copyInternal() { return new Geo(); }
}
