/*
 * Holds the state that the lie and wall poses share, and reads and writes it as NBT. Subclasses
 * expose lockedBlock under their own names and add their own keys on top of serializeNBT.
 * deserializeNBT overwrites every field, so loading a tag replaces the whole pose.
 */
package com.example.cuffedaddon.pose;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

/**
 * What the lie and wall poses share: the flag, the locked position, yaw and hotbar slot, the block
 * the pose is locked to, and the glint.
 */
abstract class LockedPose {
	private boolean posed;
	private double lockedX;
	private double lockedY;
	private double lockedZ;
	private float lockedYaw;
	private int lockedSlot;
	/**
	 * Protected so LiePose and WallPose can get and set it; null means the pose is locked to no
	 * block.
	 */
	@Nullable
	protected BlockPos lockedBlock;
	private boolean glint;

	public boolean isPosed() {
		return posed;
	}

	public void setPosed(boolean posed) {
		this.posed = posed;
	}

	public double getLockedX() {
		return lockedX;
	}

	public double getLockedY() {
		return lockedY;
	}

	public double getLockedZ() {
		return lockedZ;
	}

	/**
	 * Sets all three coordinates together, and deserializeNBT goes through it as well.
	 */
	public void setLockedPos(double x, double y, double z) {
		lockedX = x;
		lockedY = y;
		lockedZ = z;
	}

	public float getLockedYaw() {
		return lockedYaw;
	}

	public void setLockedYaw(float yaw) {
		lockedYaw = yaw;
	}

	public int getLockedSlot() {
		return lockedSlot;
	}

	public void setLockedSlot(int slot) {
		lockedSlot = slot;
	}

	public boolean isGlint() {
		return glint;
	}

	public void setGlint(boolean glint) {
		this.glint = glint;
	}

	public CompoundTag serializeNBT() {
		CompoundTag tag = new CompoundTag();
		tag.putBoolean("Posed", posed);
		tag.putDouble("X", lockedX);
		tag.putDouble("Y", lockedY);
		tag.putDouble("Z", lockedZ);
		tag.putFloat("Yaw", lockedYaw);
		tag.putInt("Slot", lockedSlot);
		// A null block writes no Block key, and deserializeNBT reads that absence back as null.
		if (lockedBlock != null) {
			// The position is packed into one long that BlockPos.of unpacks; for example,
			// BlockPos.ZERO packs to 0.
			tag.putLong("Block", lockedBlock.asLong());
		}
		tag.putBoolean("Glint", glint);
		return tag;
	}

	public void deserializeNBT(CompoundTag nbt) {
		// Missing keys read as false, 0 or 0.0, so an empty tag leaves the pose unposed at the
		// origin.
		posed = nbt.getBoolean("Posed");
		setLockedPos(nbt.getDouble("X"), nbt.getDouble("Y"), nbt.getDouble("Z"));
		lockedYaw = nbt.getFloat("Yaw");
		lockedSlot = nbt.getInt("Slot");
		// The key is checked first because a missing long would read as 0 and lock the pose to the
		// origin block.
		lockedBlock = nbt.contains("Block") ? BlockPos.of(nbt.getLong("Block")) : null;
		glint = nbt.getBoolean("Glint");
	}
}
