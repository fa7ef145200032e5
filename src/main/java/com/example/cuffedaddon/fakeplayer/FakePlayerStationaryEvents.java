package com.example.cuffedaddon.fakeplayer;

import com.example.cuffedaddon.pose.ILiePose;
import com.example.cuffedaddon.pose.LiePoseUtil;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Keeps fake players stationary and posed: ticks {@link FakeStationaryUtil} on the server,
 * restores the lie bounding box after the tick, and cancels knockback on stationary fakes.
 */
@EventBusSubscriber(modid = "cuffedaddon")
public class FakePlayerStationaryEvents {

	@SubscribeEvent
	public static void onFakePlayerTick(EntityTickEvent.Pre event) {
		if (!(event.getEntity() instanceof LivingEntity living)) {
			return;
		}
		// Stationary logic runs only on the server and only for fake players. Client copies and
		// real players are never ticked here.
		if (living.level().isClientSide() || !FakePlayerSupport.isFakePlayer(living)) {
			return;
		}
		FakeStationaryUtil.tick(living);
	}

	/**
	 * Runs after the tick so a posed fake gets its lie bounding box forced back.
	 */
	@SubscribeEvent
	public static void onFakePlayerTickPost(EntityTickEvent.Post event) {
		if (!(event.getEntity() instanceof LivingEntity living)) {
			return;
		}
		// Unlike the pre-tick handler, this has no side check, so the lie box is restored on both
		// client and server.
		if (!FakePlayerSupport.isFakePlayer(living)) {
			return;
		}
		ILiePose lie = LiePoseUtil.get(living);
		// The box is built from the locked coordinates, not the current position, so movement
		// during the tick cannot shift it.
		if (lie != null && lie.isPosed()) {
			living.setBoundingBox(LiePoseUtil.buildLieBoundingBox(
					lie.getLockedX(), lie.getLockedY(), lie.getLockedZ(),
					LiePoseUtil.worldYaw(living.level(), lie, 1.0f)));
		}
	}

	@SubscribeEvent
	public static void onFakePlayerKnockBack(LivingKnockBackEvent event) {
		if (!(event.getEntity() instanceof LivingEntity living)) {
			return;
		}
		if (!FakePlayerSupport.isFakePlayer(living)) {
			return;
		}
		// Only stationary fakes lose knockback. Other fake players are still pushed normally.
		if (FakeStationaryUtil.isStationary(living)) {
			event.setCanceled(true);
		}
	}
}
