/*
 * Lists the reactions Element.react can return; ElementContext.attack branches on these values.
 */
package net.talrivel.genshincraft.element;

public enum Reaction {
    Swirl, Vaporize, Melt, Overload, Superconduct, ElectroCharged, Frozen, Crystallize, Burning, Bloom
}
