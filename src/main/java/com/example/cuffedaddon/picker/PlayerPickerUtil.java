/*
 * Server-side helpers that read and clear the player picker flag kept in the PICKED attachment,
 * and send the change to the player's client.
 */
package com.example.cuffedaddon.picker;

import com.example.cuffedaddon.init.ModAttachments;
import com.example.cuffedaddon.network.PlayerPickedSelfSyncPacket;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

public final class PlayerPickerUtil {

    private PlayerPickerUtil() {
    }

    public static boolean isPicked(ServerPlayer player) {
        // getExistingData means a check never creates the attachment, and a player without one
        // counts as not picked.
        return player.getExistingData(ModAttachments.PICKED).map(state -> state.picked).orElse(false);
    }

    /** Frees the player from the picker and tells their client. */
    public static void releasePicked(ServerPlayer player) {
        // getData creates the attachment if it is missing. The client is sent false even when the
        // player was not picked.
        player.getData(ModAttachments.PICKED).picked = false;
        PacketDistributor.sendToPlayer(player, new PlayerPickedSelfSyncPacket(false));
    }
}
