/*
 * Holds whether a player is in a player picker, saved and loaded as one boolean under the Picked
 * key.
 */
package com.example.cuffedaddon.picker;

import com.example.cuffedaddon.capability.NbtState;

import net.minecraft.nbt.CompoundTag;

/** Whether a player is held in a player picker. */
public class PickedState implements NbtState {
    /**
     * Package-private so PlayerPickerUtil can read and write it directly. It starts false.
     */
    boolean picked;

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.putBoolean("Picked", picked);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // A missing key reads as false.
        picked = nbt.getBoolean("Picked");
    }
}
