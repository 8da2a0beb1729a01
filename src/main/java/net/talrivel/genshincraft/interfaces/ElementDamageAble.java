/*
 * Marks entities that can take elemental damage and exposes their element context.
 */
package net.talrivel.genshincraft.interfaces;

import net.talrivel.genshincraft.capability.ElementHandler;
import net.talrivel.genshincraft.capability.GenshinCapabilities;
import net.talrivel.genshincraft.element.ElementContext;
import net.minecraft.world.entity.Entity;

public interface ElementDamageAble<T extends Entity> {
    ElementContext<T> getElementContext();

    /**
     * The target is cast to Entity before its element capability is read, so any implementer that
     * is not an Entity throws ClassCastException.
     */
    static ElementHandler getElementHandler(ElementDamageAble<?> target) { return ((Entity) target).getCapability(GenshinCapabilities.ELEMENT_ENTITY); }
}
