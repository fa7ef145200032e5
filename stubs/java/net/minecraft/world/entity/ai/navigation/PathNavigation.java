// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;

/** A mob's path: just its target here. */
public class PathNavigation {
    @Nullable private BlockPos target;

    public void moveTo(BlockPos target) { this.target = target; }

    public void stop() { target = null; }

    public boolean isDone() { return target == null; }
}
