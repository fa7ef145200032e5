package com.example.cuffedaddon.necklace;

import com.example.cuffedaddon.init.ModAttachments;
import com.example.cuffedaddon.network.NecklaceSyncPacket;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.network.PacketDistributor;

public final class NecklaceUtil {

    private NecklaceUtil() {}

    /** The entity's necklace state, or null if it never had one. */
    @Nullable
    public static INecklaced get(LivingEntity entity) {
        return entity.getExistingData(ModAttachments.NECKLACE).orElse(null);
    }

    public static boolean isWearing(ServerPlayer player) {
        INecklaced necklace = get(player);
        return necklace != null && necklace.isWearing();
    }

    /** Tells the player and those tracking them the player's necklace state. */
    public static void sync(ServerPlayer player) {
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                new NecklaceSyncPacket(player.getId(), player.getData(ModAttachments.NECKLACE).serializeNBT()));
    }
}
