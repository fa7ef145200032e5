package com.example.cuffedaddon.pose;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingSwapItemsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Cancels item use, right-clicking with items and hand swapping while an entity
 * is locked in a lying pose (see {@link LiePoseUtil}) or a wall pose (see
 * {@link WallPoseUtil}).
 */
@EventBusSubscriber(modid = "cuffedaddon")
public final class StationaryItemUseEvents {

	private StationaryItemUseEvents() {}

	/**
	 * True while either pose is active. The same check runs for all three events, so the lying
	 * pose and the wall pose block exactly the same actions.
	 */
	private static boolean held(LivingEntity living) {
		return LiePoseUtil.isPosed(living) || WallPoseUtil.isPosed(living);
	}

	/** Blocks starting to use any item (bow/crossbow/trident/etc, plus eating/drinking) while posed. */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onUseStart(LivingEntityUseItemEvent.Start event) {
		if (held(event.getEntity())) {
			// Registered at HIGHEST, so this cancel runs before normal-priority listeners. Those
			// listeners then skip the event unless they accept cancelled events.
			event.setCanceled(true);
		}
	}

	/** Blocks right-clicking with items while posed. */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
		if (held(event.getEntity())) {
			event.setCanceled(true);
		}
	}

	/** Blocks swapping main and offhand while posed. */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onSwapHands(LivingSwapItemsEvent.Hands event) {
		if (held(event.getEntity())) {
			event.setCanceled(true);
		}
	}
}
