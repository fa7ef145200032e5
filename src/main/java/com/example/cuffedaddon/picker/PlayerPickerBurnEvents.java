/*
 * Handles dropped player-picker items on the server. The first two handlers stop a picker item
 * entity from burning while the fireproof option is on: one refuses fire damage and the other
 * clears the entity's fire each tick. The leave handler acts only when a picker item that holds a
 * picked player is killed or discarded. In that case it queues a task that later looks the player
 * up by UUID, releases them, and moves them to world spawn if they are below the level's minimum
 * build height.
 */
package com.example.cuffedaddon.picker;

import com.example.cuffedaddon.config.CuffedAddonServerConfig;
import com.example.cuffedaddon.items.PlayerPickerItem;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityInvulnerabilityCheckEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = "cuffedaddon")
public final class PlayerPickerBurnEvents {

    /**
     * Only static event handlers live here, so no instance is ever created.
     */
    private PlayerPickerBurnEvents() {
    }

    private static boolean isPicker(ItemStack stack) {
        // The empty check comes first so an empty stack never counts as a picker.
        return !stack.isEmpty() && stack.getItem() instanceof PlayerPickerItem;
    }

    /** Make the item unburnable while the fireproof option is enabled. */
    @SubscribeEvent
    public static void onInvulnerabilityCheck(EntityInvulnerabilityCheckEvent event) {
        // All four conditions must hold; for other damage, other items, or with the option off,
        // the check's result is left as it is.
        if (event.getEntity() instanceof ItemEntity item
                && isPicker(item.getItem())
                && event.getSource().is(DamageTypeTags.IS_FIRE)
                && CuffedAddonServerConfig.PLAYER_PICKER_FIREPROOF.get()) {
            event.setInvulnerable(true);
        }
    }

    /** Keep a burning item entity from staying on fire. */
    @SubscribeEvent
    public static void onItemTick(EntityTickEvent.Pre event) {
        // Skips client levels so only the server clears the fire state.
        if (event.getEntity() instanceof ItemEntity item && !item.level().isClientSide()
                && item.isOnFire()
                && isPicker(item.getItem())
                && CuffedAddonServerConfig.PLAYER_PICKER_FIREPROOF.get()) {
            item.clearFire(); // entity only — does not remove the flame blocks
        }
    }

    /**
     * An item with a picked player that was killed or discarded frees that
     * player. Other removal reasons (unloading, changing dimension) keep the
     * player hidden. Runs server-side.
     */
    @SubscribeEvent
    public static void onLeave(EntityLeaveLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        if (!(event.getEntity() instanceof ItemEntity item)) {
            return;
        }
        ItemStack stack = item.getItem();
        if (!isPicker(stack) || !PlayerPickerItem.hasPickedPlayer(stack)) {
            return;
        }
        Entity.RemovalReason reason = item.getRemovalReason();
        // Unloading or a dimension change gives another removal reason and returns here, so the
        // picked player stays hidden.
        if (reason != Entity.RemovalReason.KILLED && reason != Entity.RemovalReason.DISCARDED) {
            return; // not consumed — keep them hidden
        }
        GameProfile profile = PlayerPickerItem.getPickedProfile(stack);
        // A stack flagged as holding a player but with no profile frees nobody.
        if (profile == null) {
            return;
        }
        UUID picked = profile.getId();
        // Free the player in a queued server task rather than inside the event.
        var server = level.getServer();
        // The task is stamped with the current tick count and runs from the server's task queue
        // after this handler returns.
        server.tell(new TickTask(server.getTickCount(), () -> free(server, picked)));
    }

    private static void free(MinecraftServer server, UUID pickedId) {
        ServerPlayer picked = server.getPlayerList().getPlayer(pickedId);
        // If the player is offline or no longer picked, nothing is done.
        if (picked == null || !PlayerPickerUtil.isPicked(picked)) {
            return;
        }
        PlayerPickerUtil.releasePicked(picked);
        ServerLevel level = picked.serverLevel();
        // With a minimum build height of -64, a player at Y -70 is moved to the block centre of
        // the shared spawn, keeping their rotation.
        if (picked.getY() < level.getMinBuildHeight()) {
            BlockPos spawn = level.getSharedSpawnPos();
            picked.teleportTo(level, spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5,
                    picked.getYRot(), picked.getXRot());
        }
    }
}
