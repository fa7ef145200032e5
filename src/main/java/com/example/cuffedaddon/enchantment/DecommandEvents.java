/*
 * Each command event is checked at highest priority: the command's source player is looked up, the
 * highest Decommand level on their restraints is read, and any level above zero cancels the
 * command with a red chat message.
 */
package com.example.cuffedaddon.enchantment;

import com.example.cuffedaddon.init.ModEnchantments;
import com.lazrproductions.cuffed.api.CuffedAPI;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.CommandEvent;

/**
 * Blocks all command use while a player's restraints carry Decommand.
 */
@EventBusSubscriber(modid = "cuffedaddon")
public final class DecommandEvents {

    private DecommandEvents() {}

    /**
     * Highest priority sets the cancel before lower-priority listeners run, and by default those
     * skip cancelled events.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onCommand(CommandEvent event) {
        CommandSourceStack source = event.getParseResults().getContext().getSource();
        ServerPlayer player = source.getPlayer();
        if (player == null) return; // console / command blocks unaffected

        int level = RestraintEnchantmentUtil.highestLevel(player,
                CuffedAPI.Capabilities.getRestrainableCapability(player),
                ModEnchantments.DECOMMAND);
        // Zero means no Decommand is present, so the command proceeds.
        if (level <= 0) return;

        player.sendSystemMessage(Component.literal("You are not allowed to use commands")
                .withStyle(ChatFormatting.RED));
        // Cancelling stops the command from executing; the message above tells the player why.
        event.setCanceled(true);
    }
}
