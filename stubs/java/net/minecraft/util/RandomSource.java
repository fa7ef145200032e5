// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int nextInt(int bound);

    static RandomSource create(long seed) { return new Random(seed)::nextInt; }
}
