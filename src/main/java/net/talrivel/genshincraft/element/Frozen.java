/*
 * Frozen aura with texture s8 and its colour; copyInternal returns a fresh Frozen, and
 * Element.copy then fills in its state.
 */
package net.talrivel.genshincraft.element;

import net.minecraft.resources.ResourceLocation;

public final class Frozen extends Element {
    @Override public ResourceLocation getTexture() { return texture("s8"); }

    @Override public Type getType() { return Type.Frozen; }

    @Override public int getColor() { return 0xB4DCF0; }

    @Override Element copyInternal() { return new Frozen(); }
}
