/*
 * Holds one worn item stack for an entity and converts it to and from NBT; an empty stack means
 * nothing is worn, and both isWearing and serialization key off that emptiness.
 */
package com.example.cuffedaddon.capability;

import com.example.cuffedaddon.necklace.INecklaced;
import com.example.cuffedaddon.util.ItemNbt;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * One worn item, such as a necklace or a shock collar; empty when nothing is worn.
 */
public class WornItem implements INecklaced {
    private ItemStack worn = ItemStack.EMPTY;

    @Override
    public boolean isWearing() {
        return !worn.isEmpty();
    }

    @Override
    public ItemStack takeWorn() {
        // The caller gets the stack itself and the field is reset, so this state stops referring
        // to the removed item.
        ItemStack taken = worn;
        worn = ItemStack.EMPTY;
        return taken;
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        // An empty stack writes no Worn key, which deserializeNBT reads back as empty.
        if (!worn.isEmpty()) {
            tag.put("Worn", ItemNbt.saveStack(worn));
        }
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        worn = nbt.contains("Worn") ? ItemNbt.loadStack(nbt.getCompound("Worn")) : ItemStack.EMPTY;
    }
}
