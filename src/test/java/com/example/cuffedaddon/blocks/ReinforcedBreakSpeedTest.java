/*
 * Checks the dig speed a player gets on reinforced blocks. speed sets a block's destroy time, asks
 * the player for the dig speed at a position, then puts the old time back.
 */
package com.example.cuffedaddon.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.cuffedaddon.HostTest;
import com.lazrproductions.cuffed.init.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class ReinforcedBreakSpeedTest extends HostTest {
    private float speed(Block block, float hardness, BlockPos pos) {
        float old = block.getDestroyTime();
        block.setDestroyTime(hardness);
        try {
            return player.getDigSpeed(block.defaultBlockState(), pos);
        } finally {
            block.setDestroyTime(old);
        }
    }

    @Test
    void hardenedReinforcedBlockBreaksAtItsListedHardness() {
        assertEquals(2.0F, speed(ModBlocks.REINFORCED_STONE.get(), 12.0F, BlockPos.ZERO));
    }

    @Test
    void softerUnlistedOrUnplacedBlocksAreUntouched() {
        assertEquals(1.0F, speed(ModBlocks.REINFORCED_LAMP.get(), 1.5F, BlockPos.ZERO));
        assertEquals(1.0F, speed(Blocks.STONE, 12.0F, BlockPos.ZERO));
        // A null position stands for a block that is not placed, so the speed stays at 1.0.
        assertEquals(1.0F, speed(ModBlocks.REINFORCED_STONE.get(), 12.0F, null));
    }
}
