// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.core.dispenser;

import net.minecraft.world.item.ItemStack;

public interface DispenseItemBehavior {
    ItemStack dispense(BlockSource source, ItemStack stack);
}
