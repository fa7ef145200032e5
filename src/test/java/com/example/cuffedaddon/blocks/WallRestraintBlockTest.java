package com.example.cuffedaddon.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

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
    private ItemStack placeAndBreak(ItemStack stack, BlockPos pos) {
        ((BlockItem) ModItems.WALL_RESTRAINT.get()).place(level, pos, stack);
        WallRestraintBlockEntity be = (WallRestraintBlockEntity) level.getBlockEntity(pos);
        WallRestraintBlockEntity fresh = new WallRestraintBlockEntity(pos, be.getBlockState());
        fresh.loadWithComponents(be.saveWithoutMetadata(level.registryAccess()), level.registryAccess());
        assertEquals(be.getEnchantments(), fresh.getEnchantments());
        level.destroyBlock(pos, true);
        return ((ItemEntity) level.getEntities().get(level.getEntities().size() - 1)).getItem();
    }

    @Test
    void enchantmentsKeptWhenPlacedSavedLoadedAndBroken() {
        ItemStack stack = enchant(new ItemStack(ModItems.WALL_RESTRAINT.get()), ModEnchantments.DECOMMAND, 1);
        ItemStack drop = placeAndBreak(stack.copy(), BlockPos.ZERO);
        assertEquals(stack.get(DataComponents.ENCHANTMENTS), drop.get(DataComponents.ENCHANTMENTS));
        assertNull(placeAndBreak(new ItemStack(ModItems.WALL_RESTRAINT.get()), new BlockPos(0, 1, 0)).get(DataComponents.ENCHANTMENTS));
    }
}
