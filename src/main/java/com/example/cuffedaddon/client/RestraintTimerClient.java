package com.example.cuffedaddon.client;

import com.example.cuffedaddon.init.ModItems;
import com.example.cuffedaddon.items.RestraintTimerItem;
import com.example.cuffedaddon.network.ArmSelfTimerPacket;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Client-side state for the Restraint Timer item: opens the time-entry screen
 * and draws the remaining time above the hotbar.
 */
@EventBusSubscriber(modid = "cuffedaddon", value = Dist.CLIENT)
public final class RestraintTimerClient {
    public static final String OVERLAY_ID = "restraint_timer";

    /** Marker value: the HUD shows the self-timer waiting text. */
    public static final int WAITING = -2;

    /**
     * Seconds left as last set. Any negative value other than WAITING hides the HUD, and -1 is the
     * idle state.
     */
    private static int remaining = -1;

    private RestraintTimerClient() {
    }

    public static void setRemaining(int seconds) {
        remaining = seconds;
    }

    public static void openScreen(InteractionHand hand, int currentSeconds) {
        Minecraft.getInstance().setScreen(new RestraintTimerScreen(hand, currentSeconds));
    }

    /** Left-clicking empty space with the item asks the server to arm your own timer. */
    @SubscribeEvent
    public static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event) {
        // Only the restraint timer item sends the request; other held items are ignored.
        if (event.getItemStack().is(ModItems.RESTRAINT_TIMER.get())) {
            PacketDistributor.sendToServer(new ArmSelfTimerPacket());
        }
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Cleared on logout so a countdown from one server or world is not drawn after joining
        // another.
        remaining = -1;
    }

    public static void renderHud(GuiGraphics graphics, DeltaTracker deltaTracker) {
        // Draw only for a non-negative count or the waiting marker.
        if (remaining < 0 && remaining != WAITING) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        // Nothing is drawn while the GUI is hidden or before a player exists.
        if (mc.options.hideGui || mc.player == null) {
            return;
        }
        Component text = remaining == WAITING
                ? Component.translatable("info.cuffedaddon.timer.self_waiting")
                : Component.translatable("info.cuffedaddon.timer.hud",
                        RestraintTimerItem.format(remaining));
        // Right-aligned to the hotbar's right edge, just above the right-hand status bars.
        int x = graphics.guiWidth() / 2 + 91 - mc.font.width(text);
        // rightHeight is the height already taken by the right-side status bars, so the text sits
        // 2 pixels above the topmost one.
        int y = graphics.guiHeight() - mc.gui.rightHeight - 2;
        graphics.drawString(mc.font, text, x, y, 0xFFFFFF, true);
    }
}
