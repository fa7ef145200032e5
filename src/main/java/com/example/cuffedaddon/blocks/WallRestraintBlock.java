package com.example.cuffedaddon.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A restraint fixed to a wall; its block entity keeps the enchantments of the item it was placed from.
 */
public class WallRestraintBlock extends Block implements EntityBlock {
    public WallRestraintBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new WallRestraintBlockEntity(pos, state);
    }
}
