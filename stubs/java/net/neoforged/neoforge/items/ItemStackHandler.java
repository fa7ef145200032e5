// Stand-in for NeoForge, not the real class.
package net.neoforged.neoforge.items;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

/** A fixed number of slots. */
public class ItemStackHandler implements IItemHandlerModifiable {
    private final ItemStack[] stacks;

    public ItemStackHandler(int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.EMPTY);
    }

    @Override public int getSlots() { return stacks.length; }

    @Override public ItemStack getStackInSlot(int slot) { return stacks[slot]; }

    @Override public void setStackInSlot(int slot, ItemStack stack) { stacks[slot] = stack; }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        // Fills only an empty slot, taking the whole stack; NeoForge also merges into a matching
        // stack and caps it at the slot limit.
        if (!stacks[slot].isEmpty()) return stack;
        if (!simulate) stacks[slot] = stack.copy();
        return ItemStack.EMPTY;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack taken = stacks[slot].copyWithCount(Math.min(amount, stacks[slot].getCount()));
        if (!simulate) stacks[slot].shrink(taken.getCount());
        return taken;
    }
}
