/*
 * Server-side helpers for the collar attachment: checking whether a player wears a collar, and
 * removing it and then sending the emptied state to the player and everyone tracking them.
 */
package com.example.cuffedaddon.collar;

import com.example.cuffedaddon.capability.WornItem;
import com.example.cuffedaddon.init.ModAttachments;
import com.example.cuffedaddon.network.ShockCollarSyncPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

public final class ShockCollarUtil {

    private ShockCollarUtil() {}

    public static boolean isCollared(ServerPlayer player) {
        // getExistingData checks without creating the attachment; a player with no collar data
        // counts as uncollared.
        return player.getExistingData(ModAttachments.COLLAR).map(WornItem::isWearing).orElse(false);
    }

    /** Takes the worn collar off and returns it (empty if none), then tells clients. */
    public static ItemStack takeCollarAsItem(ServerPlayer player) {
        if (!isCollared(player)) return ItemStack.EMPTY;
        // The attachment exists at this point because isCollared just found it wearing something.
        WornItem collar = player.getData(ModAttachments.COLLAR);
        ItemStack item = collar.takeWorn();
        // The sync is sent after takeWorn, so clients receive the state with no collar.
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new ShockCollarSyncPacket(player.getId(), collar.serializeNBT()));
        return item;
    }
}
