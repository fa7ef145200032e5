package com.example.cuffedaddon.client;

import com.lazrproductions.cuffed.api.CuffedAPI;
import com.lazrproductions.cuffed.cap.RestrainableCapability;
import com.lazrproductions.cuffed.entity.base.IDetainableEntity;

import java.util.ArrayList;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Clears stuck attack/use states while the player is in an action-blocking
 * restraint or detained. Releasing the key mapping stops new actions from
 * firing and the consume loop eats any buffered clicks. Other keys are left
 * untouched.
 */
@EventBusSubscriber(modid = "cuffedaddon", value = Dist.CLIENT)
public final class StuckMouseFix {
    private StuckMouseFix() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        // Nothing to release before a world is joined.
        if (player == null || mc.options == null) {
            return;
        }

        boolean attack = false;
        boolean use = false;

        RestrainableCapability cap = (RestrainableCapability) CuffedAPI.Capabilities.getRestrainableCapability(player);
        if (cap != null && cap.isRestrained()) {
            // Release only the keys the restraint blocks.
            ArrayList<Integer> blocked = cap.gatherBlockedInputs();
            // Compares the currently bound key codes, so a rebound attack or use key is still
            // matched.
            attack = blocked.contains(mc.options.keyAttack.getKey().getValue());
            use = blocked.contains(mc.options.keyUse.getKey().getValue());
        }

        // A detained player has both attack and use released.
        if (player instanceof IDetainableEntity detainable && detainable.getDetained() > -1) {
            attack = true;
            use = true;
        }

        if (attack) {
            // Runs every tick, so a held button is let go again each tick while the block lasts.
            release(mc.options.keyAttack);
        }
        if (use) {
            release(mc.options.keyUse);
        }
    }

    private static void release(KeyMapping mapping) {
        mapping.setDown(false);
        // Each consumeClick takes one buffered press; the loop runs until none remain.
        while (mapping.consumeClick()) {
            // discard buffered presses so nothing fires on lift
        }
    }
}
