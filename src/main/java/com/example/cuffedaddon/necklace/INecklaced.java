package com.example.cuffedaddon.necklace;

import com.example.cuffedaddon.capability.NbtState;

import net.minecraft.world.item.ItemStack;

/**
 * Whether an entity wears a necklace, and the necklace itself.
 */
public interface INecklaced extends NbtState {
    boolean isWearing();

    /** Returns the worn item and leaves none worn. */
    ItemStack takeWorn();
}
