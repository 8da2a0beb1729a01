// Minecraft stand-in.
package net.minecraft.world.entity.player;

import java.util.*;

import net.minecraft.world.item.*;

// Slots 0-35 main (0-8 hotbar), 36-39 armor from feet to head, 40 off hand.
public class Inventory {
    public final Player player;
    public int selected;
    private final ItemStack[] slots = new ItemStack[41];

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(slots, ItemStack.EMPTY);
    }

    public int getContainerSize() { return slots.length; }
    /**
     * A slot of 41 or more throws here; Minecraft returns ItemStack.EMPTY.
     */
    public ItemStack getItem(int slot) { return slots[slot]; }
    /**
     * Likewise, a slot past 40 throws here instead of being ignored.
     */
    public void setItem(int slot, ItemStack stack) { slots[slot] = stack; }

    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = slots[slot];
        slots[slot] = ItemStack.EMPTY;
        return stack;
    }

    public void dropAll() { for (int i = 0; i < slots.length; i++) player.drop(removeItemNoUpdate(i), true, false); }
}
