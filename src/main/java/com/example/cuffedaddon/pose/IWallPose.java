package com.example.cuffedaddon.pose;

import com.example.cuffedaddon.capability.NbtState;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

/**
 * Tracks whether an entity is locked in the wall pose, together with the
 * position, yaw, hotbar slot and block it was locked to.
 */
public interface IWallPose extends NbtState {
	/**
	 * The locked fields below are kept separately from this flag. Setting it does not change them.
	 */
	public boolean isPosed();

	public void setPosed(boolean posed);

	public double getLockedX();

	public double getLockedY();

	public double getLockedZ();

	/**
	 * The three coordinates are set in one call, so a stored position always comes from a single
	 * write.
	 */
	public void setLockedPos(double x, double y, double z);

	public float getLockedYaw();

	public void setLockedYaw(float yaw);

	/** Hotbar slot held for the duration of the pose. */
	public int getLockedSlot();

	public void setLockedSlot(int slot);

	/** Position of the block the pose is locked to, or null if none. */
	@Nullable
	public BlockPos getLockedPrimaryPos();

	public void setLockedPrimaryPos(@Nullable BlockPos pos);

	public boolean isGlint();

	public void setGlint(boolean glint);

	/**
	 * Every field above has to round-trip, or a reloaded entity comes back without its lock.
	 */
	@Override
	public CompoundTag serializeNBT();

	@Override
	public void deserializeNBT(CompoundTag nbt);
}
