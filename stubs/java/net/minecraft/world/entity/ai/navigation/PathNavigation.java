// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.entity.ai.navigation;

/** A mob's path; there is no pathfinding here, so nothing to stop. */
public class PathNavigation {
    public void stop() {}
}
