package com.example.cuffedaddon.death;

import com.example.cuffedaddon.config.CuffedAddonServerConfig;
import com.lazrproductions.cuffed.init.ModEffects;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Preserves the Wounded effect across death.
 *
 * <p>At death we snapshot which player had it and at what amplifier into
 * {@link PendingWoundsSavedData}; on respawn we re-apply it to the fresh
 * player object.
 *
 * <p>With {@code no_wounds_after_death} enabled, a death cleanses the wound
 * entirely instead of preserving it.
 */
@EventBusSubscriber(modid = "cuffedaddon")
public final class WoundedKeepEvents {

    private WoundedKeepEvents() {}

    /**
     * Stores the amplifier (or clears any stale entry when the feature is off
     * or the player had no Wounded).
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.getServer() == null) return;

        PendingWoundsSavedData data = PendingWoundsSavedData.get(player.getServer());
        MobEffectInstance wounded = player.getEffect(ModEffects.WOUNDED_EFFECT);

        if (wounded == null || CuffedAddonServerConfig.NO_WOUNDS_AFTER_DEATH.get()) {
            // No wound to carry, or configured to cleanse on death: clear any
            // prior entry so a stale amplifier can't be resurrected.
            data.take(player.getUUID());
            return;
        }

        // If a later listener cancels the death, this entry stays until the next respawn or logout
        // removes it.
        data.put(player.getUUID(), wounded.getAmplifier());
    }

    /**
     * Re-applies the stored Wounded on the fresh player object. Skipped on an
     * End-portal respawn, and when the feature is off, nothing was stored, or
     * the player already has Wounded. Health is then refilled.
     */
    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Returning from the End is not a death. The entry is left in place because take runs only
        // after this check.
        if (event.isEndConquered()) return;
        if (player.getServer() == null) return;

        // The entry is taken before the config and existing-effect checks, so it is used up even
        // when nothing is applied.
        Integer amplifier = PendingWoundsSavedData.get(player.getServer()).take(player.getUUID());
        if (amplifier == null) return;
        if (CuffedAddonServerConfig.NO_WOUNDS_AFTER_DEATH.get()) return;
        if (player.hasEffect(ModEffects.WOUNDED_EFFECT)) return;

        // Make the player invulnerable while the effect is added, then restore
        // the previous state.
        boolean wasInvulnerable = player.isInvulnerable();
        player.setInvulnerable(true);
        try {
            // A duration of -1 is infinite.
            player.addEffect(new MobEffectInstance(ModEffects.WOUNDED_EFFECT, -1, amplifier));
        } finally {
            // Runs in finally, so the old flag comes back even if addEffect throws.
            player.setInvulnerable(wasInvulnerable);
        }
        // Health is set after the effect is added, so it uses the max health in force at that
        // point.
        player.setHealth(player.getMaxHealth());
    }

    /** A living player who logs out must not leave a stale entry. */
    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // A player who leaves on the death screen keeps the entry for the respawn after rejoining.
        if (!player.isAlive()) return;
        if (player.getServer() == null) return;
        PendingWoundsSavedData.get(player.getServer()).take(player.getUUID());
    }
}
