/*
 * Handles restraint timer items fired from a dispenser: depending on a config flag and the stack's
 * timer state, it ejects the item normally, keeps it, or starts a restraint on the player at the
 * target position.
 */
package com.example.cuffedaddon.trap;

import com.example.cuffedaddon.config.CuffedAddonServerConfig;
import com.example.cuffedaddon.items.RestraintTimerItem;
import com.example.cuffedaddon.timer.RestraintTimerManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Dispenser: armed restraint timer points toward the target tile; players at destination are locked
 * with a timer.
 */
public class RestraintTimerDispenseBehavior extends DefaultDispenseItemBehavior {
    @Override
    protected ItemStack execute(BlockSource source, ItemStack stack) {
        // With the trap disabled, the default behavior ejects the item like any plain item.
        if (!CuffedAddonServerConfig.TRAP_DISPENSER_RESTRAIN_ENABLED.get()) {
            return super.execute(source, stack);
        }
        ServerLevel level = source.level();
        // Runs before the seconds and bonded checks, so they read the state it leaves.
        RestraintTimerManager.settleStale(level.getServer(), stack);
        // A timer at zero seconds or below that is not bonded drops out as a normal item.
        if (RestraintTimerItem.getSeconds(stack) <= 0 && !RestraintTimerItem.isBonded(stack)) {
            return super.execute(source, stack);
        }
        if (RestraintTimerItem.isBonded(stack)) {
            // A bonded timer stays in the dispenser unchanged and nothing fires.
            return stack;
        }
        BlockPos targetPos = TrapDispenseUtil.targetPos(source);
        ServerPlayer victim = TrapDispenseUtil.playerAt(level, targetPos);
        if (victim == null) {
            // With no player at the target, the item stays put.
            return stack;
        }
        // The dimension id and the dispenser's own position are passed along with the victim and
        // the stack.
        RestraintTimerManager.start(null, victim, stack, level.dimension().location().toString(), source.pos());
        return stack;
    }
}
