package com.example.cuffedaddon.pose;

import com.example.cuffedaddon.init.ModAttachments;
import com.example.cuffedaddon.network.WallPoseSyncPacket;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.network.PacketDistributor;

public final class WallPoseUtil {

	private WallPoseUtil() {}

	/** The entity's wall pose state, or null if it was never posed. */
	@Nullable
	public static IWallPose get(LivingEntity entity) {
		return entity.getExistingData(ModAttachments.WALL_POSE).orElse(null);
	}

	public static boolean isPosed(LivingEntity entity) {
		IWallPose pose = get(entity);
		return pose != null && pose.isPosed();
	}

	/** Takes the player out of the wall pose and tells the player and those tracking them. */
	public static void release(ServerPlayer player) {
		WallPose pose = player.getData(ModAttachments.WALL_POSE);
		pose.setPosed(false);
		PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new WallPoseSyncPacket(player.getId(), pose.serializeNBT()));
	}
}
