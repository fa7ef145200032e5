// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.phys.shapes;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

/** A block's shape: one box within the block, or nothing. */
public final class VoxelShape {
    @Nullable private final AABB box;

    VoxelShape(@Nullable AABB box) { this.box = box; }

    public boolean isEmpty() { return box == null; }

    public double max(Direction.Axis axis) {
        if (box == null) return Double.NEGATIVE_INFINITY;
        return axis == Direction.Axis.X ? box.maxX() : axis == Direction.Axis.Y ? box.maxY() : box.maxZ();
    }
}
