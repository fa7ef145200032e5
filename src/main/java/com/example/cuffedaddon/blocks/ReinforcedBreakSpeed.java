package com.example.cuffedaddon.blocks;

import com.lazrproductions.cuffed.init.ModBlocks;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Keeps Cuffed's reinforced blocks breaking as fast as their listed hardness: when a block's current
 * hardness is higher than that value, the break speed is scaled up to match it.
 */
@EventBusSubscriber(modid = "cuffedaddon")
public final class ReinforcedBreakSpeed {
    // Lazy: built on the first break, so class-load order can't read a ModBlocks entry too early.
    private static Map<Block, Float> original;

    private ReinforcedBreakSpeed() {}

    private static Map<Block, Float> original() {
        if (original == null) {
            Map<Block, Float> map = new HashMap<>();
            map.put(ModBlocks.REINFORCED_STONE.get(), 6.0f);
            map.put(ModBlocks.REINFORCED_SMOOTH_STONE.get(), 6.0f);
            map.put(ModBlocks.REINFORCED_STONE_STAIRS.get(), 6.0f);
            map.put(ModBlocks.REINFORCED_STONE_SLAB.get(), 6.0f);
            map.put(ModBlocks.REINFORCED_STONE_CHISELED.get(), 6.0f);
            map.put(ModBlocks.REINFORCED_BARS.get(), 6.0f);
            map.put(ModBlocks.REINFORCED_BARS_GAPPED.get(), 6.0f);
            map.put(ModBlocks.SAFE.get(), 6.0f);
            map.put(ModBlocks.BUNK.get(), 6.0f);
            map.put(ModBlocks.CELL_DOOR.get(), 5.0f);
            map.put(ModBlocks.REINFORCED_LAMP.get(), 3.0f);
            original = map;
        }
        return original;
    }

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        BlockState state = event.getState();
        // Keyed by Block, so every state of a listed block shares one listed hardness; unlisted
        // blocks keep their normal speed.
        Float wanted = original().get(state.getBlock());
        if (wanted == null) {
            return;
        }
        Optional<BlockPos> pos = event.getPosition();
        // Without a position the current hardness can't be read, so the speed is left unchanged.
        if (pos.isEmpty()) {
            return;
        }
        float current = state.getDestroySpeed(event.getEntity().level(), pos.get());
        // Only blocks that are harder than their listed hardness are adjusted; unbreakable ones are left alone.
        if (current <= 0.0f || current <= wanted) {
            return;
        }
        // Scale the proposed speed by current/wanted, so only the hardness is corrected and every other
        // speed factor carries through.
        event.setNewSpeed(event.getNewSpeed() * (current / wanted));
    }
}
