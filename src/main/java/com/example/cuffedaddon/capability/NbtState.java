package com.example.cuffedaddon.capability;

import net.minecraft.nbt.CompoundTag;

/**
 * Per-entity state that is saved, loaded and synced to clients as NBT.
 */
public interface NbtState {
    CompoundTag serializeNBT();

    void deserializeNBT(CompoundTag nbt);
}
