// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** 36 main slots (the first 9 the hotbar), 4 armour slots, then the off hand. */
public class Inventory implements Container {
    public static final int OFFHAND = 40;
    private final ItemStack[] slots = new ItemStack[41];
    private final Player player;
    public int selected;

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(slots, ItemStack.EMPTY);
    }

    @Override public int getContainerSize() { return slots.length; }

    @Override public ItemStack getItem(int slot) { return slots[slot]; }

    @Override public void setItem(int slot, ItemStack stack) { slots[slot] = stack; }

    public ItemStack getSelected() { return slots[selected]; }

    /** Merges into matching stacks, then empty main slots; true when all of it went in. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            ItemStack slot = slots[i];
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack) && slot.getCount() < slot.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                slot.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            if (slots[i].isEmpty()) {
                slots[i] = stack.copy();
                stack.setCount(0);
            }
        }
        return stack.isEmpty();
    }

    /** Adds the stack; what does not fit is dropped at the player. */
    public void placeItemBackInInventory(ItemStack stack) {
        if (!add(stack)) player.drop(stack, false);
    }
}
