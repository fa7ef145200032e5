/*
 * Registers the wall restraint block under the cuffedaddon namespace through a deferred register
 * that the mod constructor attaches to the mod bus.
 */
package com.example.cuffedaddon.init;

import com.example.cuffedaddon.blocks.WallRestraintBlock;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {

	private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "cuffedaddon");

	/**
	 * strength(5.0F) sets both hardness and blast resistance to 5.
	 */
	public static final DeferredHolder<Block, WallRestraintBlock> WALL_RESTRAINT = BLOCKS.register("wall_restraint",
			() -> new WallRestraintBlock(Block.Properties.of().strength(5.0F)));

	private ModBlocks() {
	}

	public static void register(IEventBus modBus) {
		BLOCKS.register(modBus);
	}
}
