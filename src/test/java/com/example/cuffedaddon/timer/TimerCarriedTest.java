/*
 * Checks that a finished timer is found and updated wherever its holder keeps it: in a Curios ring
 * slot, two containers deep, or in a container whose handler only hands out copies. Item-handler
 * capabilities are registered on an enchanted book and on stone so that those items act as
 * containers. Each case ends with the done message, no gear left to the captive, and the timer
 * unbonded with one use taken.
 */
package com.example.cuffedaddon.timer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.cuffedaddon.items.RestraintTimerItem;
import com.example.cuffedaddon.util.ItemNbt;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

class TimerCarriedTest extends TimerHostTest {
    @Test
    void timerInACurioSlotOrTwoContainersDeepIsFoundAtTheEnd() {
        ServerPlayer dora = join("Dora");
        ItemStackHandler outer = new ItemStackHandler(1);
        ItemStackHandler inner = new ItemStackHandler(1);
        Capabilities.ItemHandler.ITEM.registerItem((stack, ctx) -> outer, Items.ENCHANTED_BOOK);
        // The book opens outer, which holds a stone, and the stone opens inner, giving two levels.
        Capabilities.ItemHandler.ITEM.registerItem((stack, ctx) -> inner, Items.STONE);
        outer.setStackInSlot(0, new ItemStack(Items.STONE));
        IItemHandlerModifiable curio = CuriosApi.getCuriosInventory(dora).orElseThrow().getCurios().get("ring").getStacks();

        // Both passes share outer and inner, and each re-cuffs Alice and starts a fresh timer
        // before hiding it.
        for (IItemHandlerModifiable place : List.of(curio, inner)) {
            ItemStack timer = timer(1);
            dora.getInventory().setItem(0, timer);
            cuff(player);
            dora.interactOn(player, InteractionHand.MAIN_HAND);
            dora.getInventory().setItem(0, new ItemStack(Items.ENCHANTED_BOOK));
            // Picks slot 1 where a handler has more than one slot and slot 0 where it has one,
            // since 1 % 1 = 0.
            place.setStackInSlot(1 % place.getSlots(), timer);
            tick(20);
            assertEquals("The timer on Alice is done", last(dora));
            // The gear went to Dora, so Alice keeps nothing.
            assertTrue(items(player).isEmpty());
            assertFalse(RestraintTimerItem.isBonded(timer));
            assertEquals(1, timer.getDamageValue());
        }
    }

    @Test
    void timerInAContainerHandedOutAsACopyIsWrittenBackToTheRealOne() {
        ServerPlayer dora = join("Dora");
        // A backpack whose handler hands out copies, holding a box that keeps its slot in its own data.
        ItemStackHandler backpack = new ItemStackHandler(1) {
            // Each read returns a copy, so changing a returned stack does not change the backpack.
            @Override public ItemStack getStackInSlot(int slot) { return super.getStackInSlot(slot).copy(); }
        };
        Capabilities.ItemHandler.ITEM.registerItem((stack, ctx) -> backpack, Items.ENCHANTED_BOOK);
        Capabilities.ItemHandler.ITEM.registerItem((box, ctx) -> new ItemStackHandler(1) {
            // The box keeps its one slot in its own item data under "In", so a change to the slot
            // is only saved on the box stack.
            @Override public ItemStack getStackInSlot(int slot) { return ItemNbt.loadStack(ItemNbt.read(box).getCompound("In")); }
            @Override public void setStackInSlot(int slot, ItemStack s) { ItemNbt.edit(box, t -> t.put("In", ItemNbt.saveStack(s))); }
        }, Items.STONE);
        ItemStack timer = timer(1);
        dora.getInventory().setItem(0, timer);
        cuff(player);
        dora.interactOn(player, InteractionHand.MAIN_HAND);
        ItemStack box = new ItemStack(Items.STONE);
        ((IItemHandlerModifiable) box.getCapability(Capabilities.ItemHandler.ITEM)).setStackInSlot(0, timer);
        backpack.setStackInSlot(0, box);
        dora.getInventory().setItem(0, new ItemStack(Items.ENCHANTED_BOOK));
        tick(20);
        assertEquals("The timer on Alice is done", last(dora));
        ItemStack inside = backpack.getStackInSlot(0).getCapability(Capabilities.ItemHandler.ITEM).getStackInSlot(0);
        assertFalse(RestraintTimerItem.isBonded(inside));
        // Read back through a fresh copy, the timer is unbonded with one use taken, so the change
        // reached the box held in the backpack.
        assertEquals(1, inside.getDamageValue());
    }
}
