/*
 * Tests what happens to item drops added to the world while a player interacts with an entity. A
 * static listener on the game event bus plays the part of another mod and adds an item entity
 * during each interaction. The tests record whether that addition is accepted. A chain added in
 * the interacting player's level must be refused and end up in the player's inventory. Other
 * items, chains in other levels, and chains added outside an interaction are accepted.
 */
package com.example.cuffedaddon;

import static org.junit.jupiter.api.Assertions.*;

import com.example.cuffedaddon.init.ModItems;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

class WorldEventsTest extends HostTest {
    /** What another mod's interaction listener (Cuffed's chain handling) drops while the interaction is dispatched. */
    private static ItemEntity droppedByListener;
    /**
     * Result of the last addFreshEntity made by the listener. It keeps its old value when no drop
     * was pending.
     */
    private static boolean dropStayed;

    static {
        // Registered once when the class loads, and stays on the bus for every later test.
        NeoForge.EVENT_BUS.addListener(PlayerInteractEvent.EntityInteract.class, e -> {
            if (droppedByListener != null) dropStayed = droppedByListener.level().addFreshEntity(droppedByListener);
            // Cleared after each dispatch, so a later interaction with no pending drop adds
            // nothing.
            droppedByListener = null;
        });
    }

    private static ItemEntity drop(Level at, Item item) {
        return new ItemEntity(at, 0, 0, 0, new ItemStack(item));
    }

    /** Interacts with an entity while {@code drop} is dropped; true when the drop stays in its level. */
    private boolean staysWhenDroppedInAnInteraction(ItemEntity drop) {
        droppedByListener = drop;
        // The zombie is created but never added to the level before the interaction.
        player.interactOn(new Mob(EntityType.ZOMBIE, level), InteractionHand.MAIN_HAND);
        // If the listener did not run, this returns the value left by an earlier call.
        return dropStayed;
    }

    @Test
    void chainDroppedInAnInteractionGoesToThePlayer() {
        // The addition must be refused and the chain moved to the player instead, landing in slot
        // 0 of the empty inventory.
        assertFalse(staysWhenDroppedInAnInteraction(drop(level, Items.CHAIN)));
        assertTrue(player.getInventory().getItem(0).is(Items.CHAIN));
    }

    @Test
    void otherDropsStay() {
        assertTrue(staysWhenDroppedInAnInteraction(drop(level, Items.STICK)));
        // A chain in the client's level or in the nether is not redirected; only the player's own
        // server level counts.
        assertTrue(staysWhenDroppedInAnInteraction(drop(client.level, Items.CHAIN)));
        assertTrue(staysWhenDroppedInAnInteraction(drop(server.getLevel(Level.NETHER), Items.CHAIN)));
        // Outside an interaction a chain is added normally.
        assertTrue(level.addFreshEntity(drop(level, Items.CHAIN)));
        // A cancelled interaction (a timer used on a player) leaves no player behind either.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.RESTRAINT_TIMER.get()));
        // Bob joins without a client. After this cancelled interaction, a chain added directly
        // must still be accepted.
        player.interactOn(join("Bob"), InteractionHand.MAIN_HAND);
        assertTrue(level.addFreshEntity(drop(level, Items.CHAIN)));
    }
}
