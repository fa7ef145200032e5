// Stand-in for the game (Minecraft), not the real class.
package net.minecraft;

public enum ChatFormatting {
    GRAY, RED, GOLD, YELLOW, GREEN, WHITE, ITALIC, BOLD
}
