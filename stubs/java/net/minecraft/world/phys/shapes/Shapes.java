// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private Shapes() {}

    /**
     * New object per call; the game returns one shared empty shape.
     */
    public static VoxelShape empty() { return new VoxelShape(null); }

    public static VoxelShape block() { return box(0, 0, 0, 1, 1, 1); }

    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new VoxelShape(new AABB(x1, y1, z1, x2, y2, z2));
    }
}
