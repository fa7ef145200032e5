/*
 * Registers the block entity type for the wall restraint block under the cuffedaddon namespace
 * through a deferred register. The register must be attached to the mod event bus via register
 * before registration fires. The type builder sits in a supplier, so ModBlocks.WALL_RESTRAINT is
 * only read when the registry runs.
 */
package com.example.cuffedaddon.init;

import com.example.cuffedaddon.blocks.WallRestraintBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {

	private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
			DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "cuffedaddon");

	/**
	 * The type is valid only on the wall restraint block, and build(null) passes no data-fixer
	 * type.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<WallRestraintBlockEntity>> WALL_RESTRAINT =
			BLOCK_ENTITIES.register("wall_restraint",
					() -> BlockEntityType.Builder.of(
							WallRestraintBlockEntity::new,
							ModBlocks.WALL_RESTRAINT.get()).build(null));

	private ModBlockEntities() {
	}

	public static void register(IEventBus modBus) {
		BLOCK_ENTITIES.register(modBus);
	}
}
