package net.talrivel.genshincraft.element;

import net.minecraft.resources.ResourceLocation;

/**
 * Dendro element with texture s6 and its colour; copyInternal returns a fresh Dendro, and
 * Element.copy then fills in its state.
 */
public final class Dendro extends Element {
    @Override public ResourceLocation getTexture() { return texture("s6"); }

    @Override public Type getType() { return Type.Dendro; }

    @Override public int getColor() { return 0xA5C83B; }

    @Override Element copyInternal() { return new Dendro(); }
}
