// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.effect;

public class MobEffect {
}
