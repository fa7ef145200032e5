// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {};
}
