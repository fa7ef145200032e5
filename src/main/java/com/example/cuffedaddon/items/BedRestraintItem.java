package com.example.cuffedaddon.items;

import net.minecraft.world.item.Item;

/** Restrains a player lying on a bed; it carries the enchantments the bed pose takes on. */
public class BedRestraintItem extends Item {

	public BedRestraintItem(Item.Properties properties) {
		super(properties);
	}
}
