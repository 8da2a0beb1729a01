/*
 * Defines the Anemo element, which answers every reaction check with Swirl. The static swirl
 * helper uses up quantity from both the aura and the Anemo hit. It then passes a new element of
 * the aura's type, sized by the computed damage, to the target's handler so it can spread.
 */
package net.talrivel.genshincraft.element;

import java.util.List;

import net.talrivel.genshincraft.capability.ElementHandler;
import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.interfaces.ElementSource;
import net.talrivel.genshincraft.misc.ReactionHandler;
import net.minecraft.resources.ResourceLocation;

public final class Anemo extends Element {
    public Anemo() {
        // Clears the apply flag inherited from Element.
        apply = false;
    }

    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "element/s3");

    @Override
    public ResourceLocation getTexture() {
        return texture;
    }

    @Override
    public Type getType() {
        return Type.Anemo;
    }

    @Override
    public int getColor() {
        return 0x73F9CC;
    }

    @Override
    public Reaction react(Element other, ElementDamageAble<?> target, ElementSource source) {
        return Reaction.Swirl;
    }

    @Override
    public List<Type> reactionTypes() {
        return List.of(Type.Pyro, Type.Electro, Type.Hydro, Type.Frozen, Type.Cryo);
    }

    static void swirl(Element aura, Element anemo, ElementDamageAble<?> target, ElementSource source) {
        ReactionHandler.fire(Reaction.Swirl, target, source);
        // Aura 1 with Anemo 4 gives 1 < 2, so damage is 1 * 1.25 + 0.95 = 2.2. Aura 3 with Anemo 2
        // gives 2 * 1.25 + 0.95 = 3.45.
        float damage = (aura.quantity < (anemo.quantity / 2) ? aura.quantity : anemo.quantity) * 1.25F + 0.95F;
        // Computed before aura.quantity is reduced below; reordering would subtract the
        // already-lowered aura. For aura 1 and Anemo 4 this leaves 2, while aura 3 and Anemo 2
        // clamps to 0.
        float remaining = Math.max(0, anemo.quantity - aura.quantity * 2);
        aura.quantity = Math.max(0, aura.quantity - anemo.quantity / 2);
        anemo.quantity = remaining;
        ElementHandler handler = ElementDamageAble.getElementHandler(target);
        if (handler != null) {
            // spread the swirled aura element, frozen counts as cryo
            handler.swirl(source, fromType(wrap(aura.getType()), damage));
        }
    }

    private static Type wrap(Type type) {
        return type == Type.Frozen ? Type.Cryo : type;
    }

    @Override
    Element copyInternal() {
        return new Anemo();
    }
}
