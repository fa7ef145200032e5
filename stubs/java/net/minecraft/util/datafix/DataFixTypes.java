// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.util.datafix;

public enum DataFixTypes { LEVEL, SAVED_DATA_COMMAND_STORAGE }
