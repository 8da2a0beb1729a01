/*
 * Base class for an amount of one element on an entity. It holds the amount, the amount lost per
 * tick, and whether leftovers stay on the target. A static table maps a triggering type and an
 * aura type to a reaction. fromType builds the matching subclass, and copy duplicates an element
 * through each subclass's copyInternal. ElementContext reads the table through reactionTypes and
 * react.
 */
package net.talrivel.genshincraft.element;

import java.util.List;
import java.util.Map;

import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.interfaces.ElementSource;
import net.minecraft.resources.ResourceLocation;

import static net.talrivel.genshincraft.element.Reaction.*;

public abstract class Element {
    /**
     * quantity is the remaining amount; ElementContext.tick takes delta from it on every tick.
     */
    public float quantity, delta;
    /**
     * When false, ElementContext.attack never keeps the leftover of this element as an aura.
     */
    protected boolean apply = true;

    public enum Type { Null, Pyro, Hydro, Electro, Cryo, Dendro, Anemo, Geo, Frozen }

    /**
     * Outer key is the incoming element's type and inner key is the aura's type; a missing inner
     * entry means the two types do not react.
     */
    private static final Map<Type, Map<Type, Reaction>> reactions = Map.of(
            Type.Pyro, Map.of(Type.Hydro, Vaporize, Type.Electro, Overload, Type.Cryo, Melt, Type.Frozen, Melt, Type.Dendro, Burning),
            Type.Hydro, Map.of(Type.Pyro, Vaporize, Type.Electro, ElectroCharged, Type.Cryo, Reaction.Frozen, Type.Dendro, Bloom),
            Type.Electro, Map.of(Type.Pyro, Overload, Type.Hydro, ElectroCharged, Type.Cryo, Superconduct, Type.Frozen, Superconduct),
            Type.Cryo, Map.of(Type.Pyro, Melt, Type.Electro, Superconduct, Type.Hydro, Reaction.Frozen),
            Type.Dendro, Map.of(Type.Pyro, Burning, Type.Hydro, Bloom),
            Type.Geo, Map.of(Type.Pyro, Crystallize, Type.Hydro, Crystallize, Type.Electro, Crystallize, Type.Cryo, Crystallize, Type.Frozen, Crystallize),
            Type.Frozen, Map.of(Type.Electro, Superconduct));

    /**
     * Derives the decay rate from the amount with getDelta.
     */
    public static Element fromType(Type type, float quantity) { return fromType(type, quantity, getDelta(quantity)); }

    public static Element fromType(Type type, float quantity, float delta) {
        Element element = switch (type) {
            case Pyro -> new Pyro();
            case Hydro -> new Hydro();
            case Electro -> new Electro();
            case Cryo -> new Cryo();
            case Dendro -> new Dendro();
            case Anemo -> new Anemo();
            case Geo -> new Geo();
            case Frozen -> new Frozen();
            // The switch covers every constant, so a new Type fails to compile until a case is
            // added; Null never yields an element.
            case Null -> throw new IllegalArgumentException();
        };
        element.quantity = quantity;
        element.delta = delta;
        return element;
    }

    /**
     * An amount q lasts q/delta = 25 × (2.5q + 7) ticks; for example, q = 1 gives delta 0.8/190 ≈
     * 0.0042 and lasts 237.5 ticks, and q = 2 gives 1.6/240 ≈ 0.0067 and lasts 300 ticks.
     */
    public static float getDelta(float q) { return 0.8f * q / ((2.5f * q + 7) * 20); }

    public abstract ResourceLocation getTexture();

    static ResourceLocation texture(String name) { return ResourceLocation.fromNamespaceAndPath("genshincraft", "element/" + name); }

    public abstract Type getType();

    public abstract int getColor();

    public int getDamageColor() { return getColor(); }

    /**
     * This base version ignores target and source and looks the pair up in the table, returning
     * null for a pair with no reaction; subclasses can override it.
     */
    public Reaction react(Element aura, ElementDamageAble<?> target, ElementSource source) { return reactions.get(getType()).get(aura.getType()); }

    public List<Type> reactionTypes() { return List.copyOf(reactions.get(getType()).keySet()); }

    abstract Element copyInternal();

    /**
     * The subclass supplies a fresh instance of the right type, and then quantity, delta and apply
     * are copied onto it.
     */
    public Element copy() {
        Element element = copyInternal();
        element.quantity = quantity;
        element.delta = delta;
        element.apply = apply;
        return element;
    }
}
