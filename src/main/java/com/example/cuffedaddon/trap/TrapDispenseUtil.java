/*
 * Helpers for a dispenser trap: find the block a dispenser faces, and a living player standing in
 * that block.
 */
package com.example.cuffedaddon.trap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.DispenserBlock;

public final class TrapDispenseUtil {

    private TrapDispenseUtil() {}

    /** The tile the dispenser faces. */
    public static BlockPos targetPos(BlockSource source) {
        // Steps one block in the dispenser's FACING direction; for example, a dispenser at (0, 64,
        // 0) facing north targets (0, 64, -1).
        return source.pos().relative(source.state().getValue(DispenserBlock.FACING));
    }

    /** A living player standing on that tile, or null. */
    @Nullable
    public static ServerPlayer playerAt(ServerLevel level, BlockPos pos) {
        // Compares block positions, so a player anywhere inside that block matches. Dead players
        // are skipped, and with several players the first in the level's list wins.
        for (ServerPlayer player : level.players()) {
            if (player.isAlive() && player.blockPosition().equals(pos)) return player;
        }
        return null;
    }
}
