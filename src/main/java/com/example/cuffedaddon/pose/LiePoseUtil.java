package com.example.cuffedaddon.pose;

import com.example.cuffedaddon.init.ModAttachments;
import com.example.cuffedaddon.init.ModItems;
import com.example.cuffedaddon.network.LiePoseSyncPacket;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.network.PacketDistributor;

public final class LiePoseUtil {

	private LiePoseUtil() {}

	/** The entity's lie pose state, or null if it was never posed. */
	@Nullable
	public static ILiePose get(LivingEntity entity) {
		return entity.getExistingData(ModAttachments.LIE_POSE).orElse(null);
	}

	public static boolean isPosed(LivingEntity entity) {
		ILiePose pose = get(entity);
		return pose != null && pose.isPosed();
	}

	/** Sets the pose flag and tells the player and those tracking them. */
	public static void setPosed(ServerPlayer player, boolean posed) {
		LiePose pose = player.getData(ModAttachments.LIE_POSE);
		pose.setPosed(posed);
		PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new LiePoseSyncPacket(player.getId(), pose.serializeNBT()));
	}

	/** A bed restraint item carrying the enchantments of the bed the player lies on. */
	public static ItemStack bedRestraintStack(ServerPlayer player) {
		ItemStack stack = new ItemStack(ModItems.BED_RESTRAINT.get());
		ILiePose pose = get(player);
		if (pose != null) {
			BedEnchantments.applyTo(stack, pose.getBedEnchants(), player.registryAccess());
		}
		return stack;
	}

	/** The yaw the lying body faces in the world. */
	public static float worldYaw(Level level, ILiePose pose, float partialTick) {
		return pose.getLockedYaw();
	}

	/**
	 * A lying body's box around (x, y, z) on the ground: 1.8 long along the yaw, 0.6 wide and 0.6
	 * high.
	 */
	public static AABB buildLieBoundingBox(double x, double y, double z, float yaw) {
		double rad = Math.toRadians(yaw);
		boolean alongX = Math.abs(Math.sin(rad)) > Math.abs(Math.cos(rad));
		double halfX = alongX ? 0.9 : 0.3;
		double halfZ = alongX ? 0.3 : 0.9;
		return new AABB(x - halfX, y, z - halfZ, x + halfX, y + 0.6, z + halfZ);
	}
}
