// Stand-in for the Cuffed mod's API, not the real class.
package com.lazrproductions.cuffed.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.Vec3;

/** A two-high pillory; a detained player stands behind it, and it is closed while holding someone. */
public class PilloryBlock extends Block {
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.DOUBLE_BLOCK_HALF;
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final BooleanProperty CLOSED = BooleanProperty.create("closed");

    public PilloryBlock(Properties properties) { super(properties); }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder builder) { builder.add(HALF, FACING, CLOSED); }

    /** Where a player held by the pillory's upper block stands: one block behind it, on the ground. */
    public static Vec3 getPositionBehind(BlockState state, BlockPos pos) {
        Direction facing = state.getValue(FACING);
        return new Vec3(pos.getX() + 0.5 - facing.getStepX(), pos.getY() - 1, pos.getZ() + 0.5 - facing.getStepZ());
    }
}
