/*
 * A read-side view of a fake player's restraints by slot, with NBT saving and loading inherited
 * from NbtState.
 */
package com.example.cuffedaddon.fakeplayer;

import com.example.cuffedaddon.capability.NbtState;
import com.lazrproductions.cuffed.restraints.base.RestraintType;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/** The restraints a fake player wears, by slot. */
public interface IFakeRestrained extends NbtState {
	public boolean has(RestraintType type);

	@Nullable
	public ResourceLocation getRestraintId(RestraintType type);
}
