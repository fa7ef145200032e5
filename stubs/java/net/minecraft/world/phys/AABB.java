// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.phys;

public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
}
