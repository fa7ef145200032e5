package com.example.cuffedaddon;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Chain items dropped while a server player interacts with an entity are not spawned into the world but
 * given back to that player via {@code placeItemBackInInventory}.
 *
 * The thread-local holds the acting server player. It is set at the start of the EntityInteract dispatch
 * and cleared at its end, so drops outside an entity interaction are left alone.
 */
@EventBusSubscriber(modid = "cuffedaddon")
public final class AnchorChainReturn {
    /**
     * Holds the acting server player on this thread only between the EntityInteract start and end
     * handlers below; empty at any other time.
     */
    private static final ThreadLocal<ServerPlayer> REMOVER = new ThreadLocal<>();

    private AnchorChainReturn() {}

    /** Marks {@code remover} as the acting player (or clears it when null). */
    public static void begin(@Nullable ServerPlayer remover) {
        REMOVER.set(remover);
    }

    public static void end() {
        REMOVER.remove();
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onInteractStart(PlayerInteractEvent.EntityInteract event) {
        // Client-side interactions never set the player, so client item spawns are never
        // redirected.
        if (event.getEntity() instanceof ServerPlayer player && !player.level().isClientSide()) {
            begin(player);
        }
    }

    /**
     * LOWEST priority with receiveCanceled so the player is cleared even when another handler
     * cancels the interaction; otherwise later chain drops on this thread would still be handed to
     * that player.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onInteractEnd(PlayerInteractEvent.EntityInteract event) {
        end();
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onItemJoin(EntityJoinLevelEvent event) {
        ServerPlayer remover = REMOVER.get();
        if (remover == null || event.getLevel().isClientSide()) {
            return;
        }
        if (event.getEntity() instanceof ItemEntity item
                && item.getItem().is(Items.CHAIN) && item.level() == remover.level()) {
            // The player gets a copy of the stack and the item entity is cancelled, so the chain
            // never appears in the world.
            remover.getInventory().placeItemBackInInventory(item.getItem().copy());
            event.setCanceled(true);
        }
    }
}
