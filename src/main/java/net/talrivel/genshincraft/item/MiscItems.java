/*
 * Holds the deferred item register and two items. The electro musket fires a MusketBullet when
 * used, and the vision item is a VisionItem. register() queues each item, which is already built,
 * under its name and returns the same instance, so the static fields and the registry share one
 * object.
 */
package net.talrivel.genshincraft.item;

import net.talrivel.genshincraft.*;
import net.talrivel.genshincraft.data.*;
import net.talrivel.genshincraft.entity.misc.*;
import net.talrivel.genshincraft.item.element.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.registries.*;

public class MiscItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, GenshinCraft.MODID);
    /**
     * Single-stack item whose use is overridden inline.
     */
    public static final Item electro_musket = register("electro_musket", new Item(new Item.Properties().stacksTo(1)) {
        @Override
        public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
            var stack = player.getItemInHand(hand);
            // Only the server spawns the bullet. Sneaking is passed as a flag, and the upgrade
            // level defaults to 0 when the stack has no TOOL_UPGRADE component.
            if (!level.isClientSide)
                level.addFreshEntity(new MusketBullet(player, player.isShiftKeyDown(), stack.getOrDefault(GenshinComponents.TOOL_UPGRADE, new ToolUpgrade(0)).level()));
            // Success is returned on the client and the server alike, with the stack unchanged.
            return InteractionResultHolder.success(stack);
        }
    });
    public static final Item vision = register("vision", new VisionItem(new Item.Properties().stacksTo(1)));

    private static Item register(String name, Item item) {
        // The supplier returns the instance created when the class was initialised, not a new
        // item.
        ITEMS.register(name, () -> item);
        return item;
    }
}
