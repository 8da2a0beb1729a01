package net.talrivel.genshincraft.element;

import net.minecraft.resources.ResourceLocation;

/**
 * Electro element with texture s4 and its colour; copyInternal returns a fresh Electro, and
 * Element.copy then fills in its state.
 */
public final class Electro extends Element {
    @Override public ResourceLocation getTexture() { return texture("s4"); }

    @Override public Type getType() { return Type.Electro; }

    @Override public int getColor() { return 0xAF8EC1; }

    @Override Element copyInternal() { return new Electro(); }
}
