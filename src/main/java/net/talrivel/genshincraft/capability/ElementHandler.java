/*
 * Capability interface through which other code makes an entity spread a swirled element or take
 * elemental fire damage.
 */
package net.talrivel.genshincraft.capability;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.interfaces.ElementSource;

public interface ElementHandler {
    void swirl(ElementSource source, Element element);

    void fireDamage(ElementDamageSource source, float damage);
}
