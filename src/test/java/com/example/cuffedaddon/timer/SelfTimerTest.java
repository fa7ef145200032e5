/*
 * Tests of the self-timer: a restraint timer armed by a left-click in the air on the client and
 * started by a restraint put on the same player. arm places a two-second timer in slot 0 on both
 * sides and returns the server copy, so its damage and bond can be checked later. At 20 ticks per
 * second, 40 ticks cover the two seconds.
 */
package com.example.cuffedaddon.timer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.cuffedaddon.collar.ShockCollarUtil;
import com.example.cuffedaddon.init.ModAttachments;
import com.example.cuffedaddon.init.ModItems;
import com.example.cuffedaddon.items.RestraintTimerItem;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

class SelfTimerTest extends TimerHostTest {
    /** Holds a two-second timer on both sides and left-clicks air with it. */
    private ItemStack arm() {
        player.getInventory().setItem(0, timer(2));
        client.player.getInventory().setItem(0, timer(2));
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(client.player));
        // Slot 0 is the main hand here, so this is the server's timer stack.
        return player.getMainHandItem();
    }

    @Test
    void leftClickArmsAndANewRestraintStartsIt() {
        ItemStack timer = arm();
        tick(5);
        assertTrue(hud().contains("Self-timer armed"));
        cuff(player);
        tick(1);
        assertTrue(hud().contains("Restraints off in 0:02"));
        tick(39);
        assertFalse(player.restrainable.isRestrained());
        // 1 + 39 = 40 ticks after cuffing, the restraints come off and the timer and the chain are
        // given back, with one use taken.
        assertEquals(List.of(ModItems.RESTRAINT_TIMER.get(), Items.CHAIN), items(player));
        assertEquals(1, timer.getDamageValue());
    }

    @Test
    void sneakUseWithdrawsItFreelyAndPiecesWornAtArmingAreNotTimed() {
        cuff(player);
        ItemStack timer = arm();
        player.setShiftKeyDown(true);
        player.useItem(InteractionHand.MAIN_HAND);
        // A sneak-use withdraws the armed timer without bonding it, showing no HUD line and taking
        // no use.
        assertFalse(RestraintTimerItem.isBonded(timer) || hud().contains("Self-timer armed"));
        assertEquals(0, timer.getDamageValue());

        player.setShiftKeyDown(false);
        arm();
        wear(player, ModAttachments.COLLAR, Items.STICK);
        tick(40);
        assertFalse(ShockCollarUtil.isCollared(player));
        // The collar, put on after arming, is removed after 40 ticks, while the cuffs already worn
        // at arming stay on.
        assertTrue(player.restrainable.isRestrained());
    }
}
