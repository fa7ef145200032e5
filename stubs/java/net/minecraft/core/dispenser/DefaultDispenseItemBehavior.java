// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.DispenserBlock;

/** Throws one item out of the dispenser's face. */
public class DefaultDispenseItemBehavior implements DispenseItemBehavior {
    @Override
    public final ItemStack dispense(BlockSource source, ItemStack stack) { return execute(source, stack); }

    protected ItemStack execute(BlockSource source, ItemStack stack) {
        BlockPos at = source.pos().relative(source.state().getValue(DispenserBlock.FACING));
        source.level().addFreshEntity(new ItemEntity(source.level(), at.getX() + 0.5, at.getY() + 0.5, at.getZ() + 0.5, stack.split(1)));
        return stack;
    }
}
