package com.example.cuffedaddon.pose;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;

/** The wall pose state, locked to a wall restraint block. */
public class WallPose extends LockedPose implements IWallPose {
	@Override
	@Nullable
	public BlockPos getLockedPrimaryPos() {
		return lockedBlock;
	}

	@Override
	public void setLockedPrimaryPos(@Nullable BlockPos pos) {
		lockedBlock = pos;
	}
}
