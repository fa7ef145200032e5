package com.example.cuffedaddon.compat;

import com.example.cuffedaddon.enchantment.IllusionUtil;
import com.example.cuffedaddon.pose.LiePoseUtil;
import com.example.cuffedaddon.pose.WallPoseUtil;
import com.lazrproductions.cuffed.api.CuffedAPI;
import com.lazrproductions.cuffed.cap.RestrainableCapability;
import com.lazrproductions.cuffed.entity.base.IDetainableEntity;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;

/**
 * Closes Sophisticated Backpacks menus as soon as they open when the player
 * cannot use their hands.
 */
@EventBusSubscriber(modid = "cuffedaddon")
public final class BackpackRestrictionEvents {

    private BackpackRestrictionEvents() {}

    /** Package prefix of the Sophisticated Backpacks container menus. */
    private static final String BACKPACK_PACKAGE =
            "net.p3pp3rf1y.sophisticatedbackpacks.";

    @SubscribeEvent
    public static void onContainerOpen(PlayerContainerEvent.Open event) {
        // Only server players are handled; closing on the server also closes the client screen.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // The runtime class name is matched as text, so no Sophisticated Backpacks class is needed
        // at compile time. Any menu under that package prefix counts, including future ones.
        String menuClass = event.getContainer().getClass().getName();
        if (!menuClass.startsWith(BACKPACK_PACKAGE)) return;

        // Other players keep the backpack open.
        if (!cannotUseHands(player)) return;

        // The menu has already opened at this point, so it opens and is shut in the same tick.
        player.closeContainer();
    }

    /**
     * True if the player has no working hands right now: an arm restraint
     * that isn't an illusion, an active lie or wall pose, or a detained
     * state of 0.
     */
    private static boolean cannotUseHands(ServerPlayer player) {
        // The capability may be absent, so the arm check is skipped when it is null.
        RestrainableCapability cap = (RestrainableCapability) CuffedAPI.Capabilities.getRestrainableCapability(player);
        if (cap != null && cap.armsRestrained()
                && !IllusionUtil.isIllusion(cap.getArmRestraint())) {
            return true;
        }
        if (WallPoseUtil.isPosed(player) || LiePoseUtil.isPosed(player)) return true;
        return ((IDetainableEntity) player).getDetained() == 0;
    }
}
