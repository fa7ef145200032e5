/*
 * Drives the timer's setting screen: the client player sneak-uses its own copy of a timer, the
 * test fills the hour, minute and second boxes and confirms with the button or Enter, then checks
 * the server player's held stack. Confirming changes the server's stack in slot 0, while the
 * client copy only decides whether the screen opens.
 */
package com.example.cuffedaddon.timer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.cuffedaddon.client.RestraintTimerScreen;
import com.example.cuffedaddon.items.RestraintTimerItem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

class TimerItemTest extends TimerHostTest {
    /** Sneak-uses the client's copy of the held item; the screen it opens, if any. */
    private static Screen sneakUse(ItemStack clientCopy) {
        client.player.getInventory().setItem(0, clientCopy);
        // Sneaking makes use open the screen rather than start the timer; it stays on for the rest
        // of the test.
        client.player.setShiftKeyDown(true);
        client.player.useItem(InteractionHand.MAIN_HAND);
        return client.screen;
    }

    private static Screen type(Screen screen, String... hms) {
        // Children 0 to 2 are the hours, minutes and seconds boxes in that order, and child 3 is
        // the confirm button.
        for (int i = 0; i < 3; i++) ((EditBox) screen.children().get(i)).setValue(hms[i]);
        return screen;
    }

    @Test
    void screenSetsTheHeldTimer() {
        player.getInventory().setItem(0, timer(0));
        ((Button) type(sneakUse(timer(0)), "1", "2", "5").children().get(3)).onPress();
        ItemStack held = player.getMainHandItem();
        assertNull(client.screen);
        // 1 hour, 2 minutes and 5 seconds, with minutes and seconds padded to two digits.
        assertEquals("Timer set to 1:02:05", last(player));
        assertEquals("Restraint Timer (1:02:05)", held.getHoverName().getString());
        assertTrue(held.getHoverName().getStyle().isItalic());
        assertTrue(held.hasFoil());
        List<Component> tooltip = new ArrayList<>();
        held.getItem().appendHoverText(held, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        assertEquals("Sneak-use to set the time; use on a restrained player to start it", tooltip.get(0).getString());
    }

    @Test
    void enterClearsAndClampsWhileBondedTimersAndOtherItemsAreRefused() {
        player.getInventory().setItem(0, timer(125));
        Screen screen = sneakUse(timer(125));
        // 125 seconds is 0:02:05, so the minutes box opens pre-filled with 2.
        assertEquals("2", ((EditBox) screen.children().get(1)).getValue());
        // 257 is the Enter key; with all three boxes empty it clears the timer rather than setting
        // it to zero.
        type(screen, "", "", "").keyPressed(257, 0, 0);
        ItemStack held = player.getMainHandItem();
        assertEquals("Timer cleared", last(player));
        assertEquals("Restraint Timer", held.getHoverName().getString());
        assertFalse(held.hasFoil() || held.getHoverName().getStyle().isItalic());
        // 99:99:99 is 362439 seconds, so it is clamped to the maximum rather than refused.
        type(sneakUse(timer(0)), "99", "99", "99").keyPressed(257, 0, 0);
        assertEquals(RestraintTimerItem.MAX_SECONDS, RestraintTimerItem.getSeconds(held));

        RestraintTimerItem.bond(held, UUID.randomUUID(), "Bob");
        type(sneakUse(timer(0)), "1", "", "").keyPressed(257, 0, 0);
        assertEquals(RestraintTimerItem.MAX_SECONDS, RestraintTimerItem.getSeconds(held));
        player.getInventory().setItem(0, new ItemStack(Items.STICK));
        type(sneakUse(timer(0)), "1", "", "").keyPressed(257, 0, 0);
        // A stick in hand gains no custom data, although the client copy opened the screen.
        assertNull(player.getMainHandItem().get(DataComponents.CUSTOM_DATA));

        // Sneak-use on a player opens it too, but never for a bonded timer.
        client.player.interactOn(join("Bob"), InteractionHand.MAIN_HAND);
        // Still sneaking and holding an unbonded timer, so interacting with a player opens the
        // screen.
        assertInstanceOf(RestraintTimerScreen.class, client.screen);
        // Closed first, so the later null checks mean no new screen opened.
        client.screen.onClose();
        assertNull(sneakUse(held.copy()));
        client.player.interactOn(join("Carol"), InteractionHand.MAIN_HAND);
        assertNull(client.screen);
    }
}
