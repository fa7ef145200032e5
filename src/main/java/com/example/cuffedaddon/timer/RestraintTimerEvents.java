/*
 * Forwards game events to RestraintTimerManager: interaction with the timer item, each player's
 * tick, a periodic server tick, login, logout and death. Interaction is handled on both logical
 * sides: the client opens the timer screen and the server starts the timer. The other player
 * handlers act only on ServerPlayer instances, so they do nothing on the client.
 */
package com.example.cuffedaddon.timer;

import com.example.cuffedaddon.client.RestraintTimerClient;
import com.example.cuffedaddon.init.ModItems;
import com.example.cuffedaddon.items.RestraintTimerItem;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "cuffedaddon")
public final class RestraintTimerEvents {

    private RestraintTimerEvents() {}

    /**
     * Using the restraint timer on a player: sneaking opens the timer screen on the
     * client (unless the timer is bonded), otherwise the timer is started on the
     * server against the target. The interaction is consumed either way.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onInteractWithPlayer(PlayerInteractEvent.EntityInteract event) {
        ItemStack stack = event.getItemStack();
        // Only the timer item used on another player is handled; any other interaction passes
        // through untouched.
        if (!stack.is(ModItems.RESTRAINT_TIMER.get())) return;
        if (!(event.getTarget() instanceof Player target)) return;

        Player actor = event.getEntity();
        // Sneaking never starts a timer. The client opens the screen only for an unbonded timer,
        // and the server does nothing, yet both sides still cancel.
        if (actor.isShiftKeyDown()) {
            if (actor.level().isClientSide() && !RestraintTimerItem.isBonded(stack)) {
                RestraintTimerClient.openScreen(event.getHand(), RestraintTimerItem.getSeconds(stack));
            }
        } else if (!actor.level().isClientSide()
                && actor instanceof ServerPlayer serverActor
                && target instanceof ServerPlayer serverTarget) {
            RestraintTimerManager.start(serverActor, serverTarget, stack, null, null);
        }
        // Cancelling with CONSUME on both sides stops the target's own interaction from running,
        // even when neither branch acted.
        event.setCancellationResult(InteractionResult.CONSUME);
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            RestraintTimerManager.onCaptiveTick(player);
        }
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        // This fires every 20 server ticks, which is one second at the normal 20 ticks per second;
        // a lagging server stretches these seconds.
        if (server.getTickCount() % 20 == 0) {
            RestraintTimerManager.onSecond(server);
        }
    }

    @SubscribeEvent
    public static void onLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            RestraintTimerManager.onLogin(player);
        }
    }

    @SubscribeEvent
    public static void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            RestraintTimerManager.onLogout(player);
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            RestraintTimerManager.onDeath(player);
        }
    }
}
