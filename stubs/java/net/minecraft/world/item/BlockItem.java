// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BlockItem extends Item {
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() { return block; }

    public static Item byBlock(Block block) { return BY_BLOCK.getOrDefault(block, Items.AIR); }

    /** Places the block from one of the stack's items; its block entity takes the stack's components. */
    public InteractionResult place(Level level, BlockPos pos, ItemStack stack) {
        if (!level.getBlockState(pos).isAir()) return InteractionResult.FAIL;
        level.setBlockAndUpdate(pos, block.defaultBlockState());
        BlockEntity be = level.getBlockEntity(pos);
        if (be != null) be.applyComponentsFromItemStack(stack);
        stack.shrink(1);
        return InteractionResult.SUCCESS;
    }
}
