// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.sounds;

public enum SoundSource { MASTER, BLOCKS, PLAYERS }
