/*
 * Keeps fake players that are held in a lie or wall pose pinned in place. isStationary checks
 * either pose, and tick snaps the entity back to the pose's locked coordinates and clears its
 * motion.
 */
package com.example.cuffedaddon.fakeplayer;

import com.example.cuffedaddon.pose.ILiePose;
import com.example.cuffedaddon.pose.IWallPose;
import com.example.cuffedaddon.pose.LiePoseUtil;
import com.example.cuffedaddon.pose.WallPoseUtil;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public final class FakeStationaryUtil {

	private FakeStationaryUtil() {}

	/** Held in a lie or wall pose. */
	public static boolean isStationary(LivingEntity entity) {
		return LiePoseUtil.isPosed(entity) || WallPoseUtil.isPosed(entity);
	}

	/** Holds a stationary fake at its locked position and stops its motion. */
	public static void tick(LivingEntity entity) {
		ILiePose lie = LiePoseUtil.get(entity);
		IWallPose wall = WallPoseUtil.get(entity);
		// When both poses are set, the lie pose wins; the wall position is used only otherwise.
		if (lie != null && lie.isPosed()) {
			entity.setPos(lie.getLockedX(), lie.getLockedY(), lie.getLockedZ());
		} else if (wall != null && wall.isPosed()) {
			entity.setPos(wall.getLockedX(), wall.getLockedY(), wall.getLockedZ());
		} else {
			// An entity in neither pose is left untouched, motion included.
			return;
		}
		// Velocity is zeroed so movement does not carry the entity off the locked spot.
		entity.setDeltaMovement(Vec3.ZERO);
	}
}
