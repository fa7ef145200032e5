/*
 * Lie pose state: the shared locked-pose fields plus the enchantments of the bed it is locked to.
 * The inherited locked block serves as the bed position. Its NBT adds a BedEnchants compound to
 * what LockedPose writes.
 */
package com.example.cuffedaddon.pose;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

/** The lie pose state, locked to a bed and carrying that bed's enchantments. */
public class LiePose extends LockedPose implements ILiePose {
	/**
	 * Starts empty, so a pose never locked to a bed saves an empty compound.
	 */
	private CompoundTag bedEnchants = new CompoundTag();

	@Override
	@Nullable
	public BlockPos getLockedBedPos() {
		return lockedBlock;
	}

	@Override
	public void setLockedBedPos(@Nullable BlockPos pos) {
		lockedBlock = pos;
	}

	@Override
	public CompoundTag getBedEnchants() {
		return bedEnchants;
	}

	@Override
	public void setBedEnchants(CompoundTag enchants) {
		// Keeps the given tag itself, so later edits by the caller show up in this pose.
		bedEnchants = enchants;
	}

	@Override
	public CompoundTag serializeNBT() {
		CompoundTag tag = super.serializeNBT();
		// Saves a copy so the written tag shares nothing with this pose's live compound.
		tag.put("BedEnchants", bedEnchants.copy());
		return tag;
	}

	@Override
	public void deserializeNBT(CompoundTag nbt) {
		super.deserializeNBT(nbt);
		// A missing key yields an empty compound, which clears any earlier enchantments.
		bedEnchants = nbt.getCompound("BedEnchants").copy();
	}
}
