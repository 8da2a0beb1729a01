/*
 * An item whose static helper gives back a stack marked as lost.
 */
package net.talrivel.genshincraft.item.element;

import net.talrivel.genshincraft.data.*;
import net.talrivel.genshincraft.element.*;
import net.minecraft.world.item.*;

public class VisionItem extends Item {
    public VisionItem(Properties properties) {
        super(properties);
    }

    /**
     * The helper works on a copy, so the caller's stack is untouched. The element is kept, falling
     * back to the Null type, and the second field is set to true.
     */
    public static ItemStack lost(ItemStack stack) {
        var copy = stack.copy();
        var vision = copy.getOrDefault(GenshinComponents.VISION, new VisionContent(Element.Type.Null, false));
        copy.set(GenshinComponents.VISION, new VisionContent(vision.element(), true));
        return copy;
    }
}
