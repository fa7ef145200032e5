/*
 * Checks that a wall restraint placed from an enchanted item keeps its enchantments across a
 * server restart and drops them when broken, while a plain one drops plain. Blocks are placed
 * through the item, the host restarts, then each block is destroyed with drops on and the newest
 * item entity is read.
 */
package com.example.cuffedaddon.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.cuffedaddon.HostTest;
import com.example.cuffedaddon.init.ModEnchantments;
import com.example.cuffedaddon.init.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class WallRestraintBlockTest extends HostTest {
    private ItemStack breakBlock(BlockPos pos) {
        level.destroyBlock(pos, true);
        // Reads the last entity in the level, so it relies on destroyBlock adding the drop as the
        // newest entity; breaking one block per call keeps that true.
        return ((ItemEntity) level.getEntities().get(level.getEntities().size() - 1)).getItem();
    }

    @Test
    void enchantmentsKeptWhenPlacedSavedOverARestartAndBroken() {
        BlockItem item = (BlockItem) ModItems.WALL_RESTRAINT.get();
        ItemStack stack = enchant(new ItemStack(item), ModEnchantments.DECOMMAND, 1);
        // A copy is placed so the original stack is still intact for the comparison after the
        // restart.
        item.place(level, BlockPos.ZERO, stack.copy());
        // The block above gets an unenchanted item, so its drop must come back without an
        // enchantments component.
        item.place(level, BlockPos.ZERO.above(), new ItemStack(item));
        restart();
        assertEquals(stack.get(DataComponents.ENCHANTMENTS), breakBlock(BlockPos.ZERO).get(DataComponents.ENCHANTMENTS));
        ItemStack plain = breakBlock(BlockPos.ZERO.above());
        assertTrue(plain.is(item));
        assertNull(plain.get(DataComponents.ENCHANTMENTS));
    }
}
