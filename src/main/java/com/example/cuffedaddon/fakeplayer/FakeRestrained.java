/*
 * Stores which restraint id sits in each slot of a fake player, plus an int detained value that
 * starts at -1, and round-trips both through NBT. Each slot is saved as a string under its enum
 * constant's name, and the detained value is saved under Detained.
 */
package com.example.cuffedaddon.fakeplayer;

import com.lazrproductions.cuffed.restraints.base.RestraintType;

import java.util.EnumMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/** A fake player's restraint ids by slot, and its detained value (-1 free). */
public class FakeRestrained implements IFakeRestrained {
	/**
	 * The EnumMap keeps at most one id per slot and iterates in enum order.
	 */
	private final Map<RestraintType, ResourceLocation> restraints = new EnumMap<>(RestraintType.class);
	private int detained = -1;

	@Override
	public boolean has(RestraintType type) {
		return restraints.containsKey(type);
	}

	@Override
	@Nullable
	public ResourceLocation getRestraintId(RestraintType type) {
		return restraints.get(type);
	}

	public void setDetained(int detained) {
		this.detained = detained;
	}

	@Override
	public CompoundTag serializeNBT() {
		CompoundTag tag = new CompoundTag();
		restraints.forEach((type, id) -> tag.putString(type.name(), id.toString()));
		tag.putInt("Detained", detained);
		return tag;
	}

	@Override
	public void deserializeNBT(CompoundTag nbt) {
		// Clearing first means slots missing from the tag end up empty instead of keeping their
		// old ids.
		restraints.clear();
		for (RestraintType type : RestraintType.values()) {
			ResourceLocation id = ResourceLocation.tryParse(nbt.getString(type.name()));
			// A slot is restored only when its key is present and tryParse accepts the text; an id
			// that fails to parse is dropped and the load goes on.
			if (nbt.contains(type.name()) && id != null) {
				restraints.put(type, id);
			}
		}
		// A missing Detained key falls back to -1, the same as a new instance.
		detained = nbt.contains("Detained") ? nbt.getInt("Detained") : -1;
	}
}
