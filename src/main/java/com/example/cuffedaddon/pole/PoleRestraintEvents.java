package com.example.cuffedaddon.pole;

import com.example.cuffedaddon.fakeplayer.FakePlayerSupport;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "cuffedaddon")
public final class PoleRestraintEvents {

    private PoleRestraintEvents() {
    }

    /** Runs the pole hang and pose sync for server players at the end of their tick. */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // This event fires on both sides; only server players are handled here.
        if (event.getEntity() instanceof ServerPlayer player) {
            PoleRestraint.tick(player);
            // Runs after tick(), so the sync reads this tick's attach state.
            PolePoseSync.serverTick(player);
        }
    }

    /** A player starting to track another player: push them that player's pole pose. */
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (event.getTarget() instanceof ServerPlayer target
                && event.getEntity() instanceof ServerPlayer viewer) {
            PolePoseSync.onStartTracking(viewer, target);
        }
    }

    @SubscribeEvent
    public static void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Drops the departing player's pose sync data.
        PolePoseSync.forget(event.getEntity().getUUID());
    }

    /** Server-side pole hang for fake players that are not {@link Player} entities. */
    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        // Player entities are skipped here, so server players are ticked only by onPlayerTick.
        if (event.getEntity() instanceof LivingEntity entity
                && !(entity instanceof Player)
                && !entity.level().isClientSide()
                && FakePlayerSupport.isFakePlayer(entity)) {
            PoleRestraint.tick(entity);
        }
    }

    /** Drop pole state for living entities leaving the level. */
    @SubscribeEvent
    public static void onLeave(EntityLeaveLevelEvent event) {
        if (event.getEntity() instanceof LivingEntity living) {
            // Also drops the attach tracker, so a returning entity starts with fresh windows.
            PoleRestraint.forget(living);
        }
    }
}
