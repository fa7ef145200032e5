// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, CONSUME, PASS, FAIL }
