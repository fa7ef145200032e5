// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.commands;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

/** Who runs a command: a player, or none for the console and command blocks. */
public record CommandSourceStack(@Nullable ServerPlayer getPlayer, String getTextName) {
}
