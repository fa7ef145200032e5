// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ONE = ignored -> 1.0F;

    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
