/*
 * Builds timer stacks and restrained or collared players for the timer tests, and reads back the
 * newest action-bar message, the text one client HUD frame draws, and the item types in an
 * inventory.
 */
package com.example.cuffedaddon.timer;

import com.example.cuffedaddon.HostTest;
import com.example.cuffedaddon.capability.WornItem;
import com.example.cuffedaddon.init.ModItems;
import com.example.cuffedaddon.items.RestraintTimerItem;
import com.example.cuffedaddon.util.ItemNbt;
import com.lazrproductions.cuffed.restraints.base.RestraintType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.attachment.AttachmentType;

/** Helpers for the restraint timer's tests. */
abstract class TimerHostTest extends HostTest {
    static ItemStack timer(int seconds) {
        ItemStack timer = new ItemStack(ModItems.RESTRAINT_TIMER.get());
        // Zero seconds makes an unset timer, which the trap tests expect a dispenser to throw out.
        RestraintTimerItem.setSeconds(timer, seconds);
        return timer;
    }

    /** Handcuffs (made from a chain) on the arms. */
    static void cuff(ServerPlayer p) {
        // The chain is what the cuffs give back when they come off.
        p.restrainable.equip(p, restraint("cuffed:handcuffs", RestraintType.Arm, new ItemStack(Items.CHAIN)));
    }

    /** Wears the item as a collar or necklace. */
    static void wear(ServerPlayer p, Supplier<AttachmentType<WornItem>> slot, Item item) {
        CompoundTag tag = new CompoundTag();
        tag.put("Worn", ItemNbt.saveStack(new ItemStack(item)));
        p.getData(slot).deserializeNBT(tag);
    }

    static String last(ServerPlayer p) {
        // Takes entry size() - 1, so at least one message must have been sent.
        return p.actionBar.get(p.actionBar.size() - 1).getString();
    }

    /** What the client's HUD draws this frame. */
    static String hud() {
        // Renders a fresh frame on each call and joins its drawn strings with "|", so tests can
        // search them with contains.
        return String.join("|", client.render().drawn);
    }

    static List<Item> items(Player p) {
        List<Item> items = new ArrayList<>();
        for (int i = 0; i < p.getInventory().getContainerSize(); i++) {
            // Empty slots are skipped and counts dropped, so the list holds one item type per
            // filled slot.
            if (!p.getInventory().getItem(i).isEmpty()) items.add(p.getInventory().getItem(i).getItem());
        }
        return items;
    }
}
