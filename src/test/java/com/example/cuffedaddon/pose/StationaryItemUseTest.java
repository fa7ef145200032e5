/*
 * Checks that a lying pose and a wall pose stop a sneaking player holding a restraint timer from
 * starting use, consuming a use, or swapping hands.
 */
package com.example.cuffedaddon.pose;

import static org.junit.jupiter.api.Assertions.*;

import com.example.cuffedaddon.HostTest;
import com.example.cuffedaddon.init.ModAttachments;
import com.example.cuffedaddon.init.ModItems;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StationaryItemUseTest extends HostTest {
    @BeforeEach
    void holdTimer() {
        // Sneak-using a restraint timer is consumed unless the right-click is cancelled.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.RESTRAINT_TIMER.get()));
        player.setShiftKeyDown(true);
    }

    private boolean anyUse() {
        // Non-short-circuit OR runs all three actions every time; the result is true if any one
        // succeeds.
        return player.startUsingItem(InteractionHand.MAIN_HAND) | player.useItem(InteractionHand.MAIN_HAND) == InteractionResult.CONSUME
                | player.swapHands();
    }

    @Test
    void lyingPlayerCannotUseRightClickOrSwap() {
        LiePoseUtil.setPosed(player, true);
        assertFalse(anyUse());
    }

    @Test
    void wallPoseBlocksToo() {
        WallPose wall = player.getData(ModAttachments.WALL_POSE);
        wall.setPosed(true);
        assertFalse(anyUse());
        wall.setPosed(false);
        // With the pose removed all three succeed, so the failures above come from the pose and
        // not from the setup.
        assertTrue(player.startUsingItem(InteractionHand.MAIN_HAND) && player.useItem(InteractionHand.MAIN_HAND) == InteractionResult.CONSUME
                && player.swapHands());
    }
}
