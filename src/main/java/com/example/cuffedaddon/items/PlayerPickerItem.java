/*
 * Reads the player stored on a picker stack. getPickedProfile takes the Picked compound from the
 * item's data and rebuilds a GameProfile from its Id and Name; hasPickedPlayer is a non-null check
 * on that result.
 */
package com.example.cuffedaddon.items;

import com.example.cuffedaddon.util.ItemNbt;
import com.mojang.authlib.GameProfile;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Holds a picked player; their id and name are kept in the item's data under "Picked". */
public class PlayerPickerItem extends Item {

	private static final String PICKED = "Picked";

	public PlayerPickerItem(Item.Properties properties) {
		super(properties);
	}

	public static boolean hasPickedPlayer(ItemStack stack) {
		return getPickedProfile(stack) != null;
	}

	@Nullable
	public static GameProfile getPickedProfile(ItemStack stack) {
		CompoundTag tag = ItemNbt.read(stack);
		// getCompound returns an empty compound for a missing key, so a stack without Picked fails
		// the hasUUID check and gives null.
		if (tag == null || !tag.getCompound(PICKED).hasUUID("Id")) {
			return null;
		}
		CompoundTag picked = tag.getCompound(PICKED);
		return new GameProfile(picked.getUUID("Id"), picked.getString("Name"));
	}
}
