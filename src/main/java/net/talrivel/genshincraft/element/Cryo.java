package net.talrivel.genshincraft.element;

import net.minecraft.resources.ResourceLocation;

/**
 * Cryo element with texture s5 and its colour; copyInternal returns a fresh Cryo, and Element.copy
 * then fills in its state.
 */
public final class Cryo extends Element {
    @Override public ResourceLocation getTexture() { return texture("s5"); }

    @Override public Type getType() { return Type.Cryo; }

    @Override public int getColor() { return 0x9FD6E3; }

    @Override Element copyInternal() { return new Cryo(); }
}
