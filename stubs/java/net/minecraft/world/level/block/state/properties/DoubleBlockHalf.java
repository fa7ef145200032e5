// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.level.block.state.properties;

public enum DoubleBlockHalf { UPPER, LOWER }
