/*
 * Declares the mod's items through a deferred register: the restraint timer with
 * RestraintTimerItem.USES durability, the bed restraint, a player picker that stacks to one, and
 * the block item for the wall restraint.
 */
package com.example.cuffedaddon.init;

import com.example.cuffedaddon.items.BedRestraintItem;
import com.example.cuffedaddon.items.PlayerPickerItem;
import com.example.cuffedaddon.items.RestraintTimerItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {

	private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "cuffedaddon");

	/** Wears one use per finished or cancelled timer. */
	public static final DeferredHolder<Item, RestraintTimerItem> RESTRAINT_TIMER = ITEMS.register("restraint_timer",
			() -> new RestraintTimerItem(new Item.Properties().durability(RestraintTimerItem.USES)));

	public static final DeferredHolder<Item, BedRestraintItem> BED_RESTRAINT = ITEMS.register("bed_restraint",
			() -> new BedRestraintItem(new Item.Properties()));

	/**
	 * stacksTo(1) keeps one picked profile per stack.
	 */
	public static final DeferredHolder<Item, PlayerPickerItem> PLAYER_PICKER = ITEMS.register("player_picker",
			() -> new PlayerPickerItem(new Item.Properties().stacksTo(1)));

	/**
	 * The block is fetched inside the item supplier, so it resolves only when items register,
	 * which is after blocks.
	 */
	public static final DeferredHolder<Item, BlockItem> WALL_RESTRAINT = ITEMS.register("wall_restraint",
			() -> new BlockItem(ModBlocks.WALL_RESTRAINT.get(), new Item.Properties()));

	private ModItems() {
	}

	public static void register(IEventBus modBus) {
		ITEMS.register(modBus);
	}
}
