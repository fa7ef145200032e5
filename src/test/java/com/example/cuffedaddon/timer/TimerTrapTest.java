/*
 * Checks the dispenser trap: a dispenser on the player's north side, facing south, fires a timer
 * at the cuffed player. A set timer starts a countdown, stays in the dispenser bonded, and when it
 * runs out frees the player and is spent there; an unset timer or a switched-off trap drops the
 * item instead.
 */
package com.example.cuffedaddon.timer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.cuffedaddon.config.CuffedAddonServerConfig;
import com.example.cuffedaddon.items.RestraintTimerItem;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;

import org.junit.jupiter.api.Test;

class TimerTrapTest extends TimerHostTest {
    /** A dispenser facing Alice's tile fires the stack; what it then holds. */
    private ItemStack fire(ItemStack stack) {
        BlockPos pos = player.blockPosition().relative(Direction.NORTH);
        // Facing south from the north neighbour aims the dispenser at the player's own block.
        level.setBlockAndUpdate(pos, Blocks.DISPENSER.defaultBlockState().setValue(DispenserBlock.FACING, Direction.SOUTH));
        DispenserBlockEntity dispenser = (DispenserBlockEntity) level.getBlockEntity(pos);
        dispenser.setItem(0, stack);
        ((DispenserBlock) Blocks.DISPENSER).dispenseFrom(level, level.getBlockState(pos), pos);
        return dispenser.getItem(0);
    }

    private long ejected() {
        // A dropped timer shows up as an item entity in the level.
        return level.getEntities().stream().filter(e -> e instanceof ItemEntity).count();
    }

    @Test
    void firedTimerLocksThePlayerInFrontAndIsSpentInItsDispenser() {
        cuff(player);
        ItemStack timer = fire(timer(1));
        assertTrue(hud().contains("Restraints off in 0:01"));
        // Firing again keeps the very same stack in slot 0, now bonded.
        assertSame(timer, fire(timer));
        assertTrue(RestraintTimerItem.isBonded(timer));
        // 20 ticks is the timer's one second.
        tick(20);
        assertFalse(player.restrainable.isRestrained());
        assertEquals(List.of(Items.CHAIN), items(player));
        assertFalse(RestraintTimerItem.isBonded(timer));
        // Spent means unbonded with one point of damage, and it stays in the dispenser rather than
        // being dropped.
        assertEquals(1, timer.getDamageValue());
        assertEquals(0, ejected());
    }

    @Test
    void unsetTimerOrSwitchedOffTrapEjectsTheItem() {
        cuff(player);
        // A zero-second timer is unset, so the dispenser throws it out and its slot ends empty.
        assertTrue(fire(timer(0)).isEmpty());
        CuffedAddonServerConfig.TRAP_DISPENSER_RESTRAIN_ENABLED.set(false);
        assertTrue(fire(timer(5)).isEmpty());
        assertEquals(2, ejected());
        assertFalse(hud().contains("Restraints off"));
    }
}
