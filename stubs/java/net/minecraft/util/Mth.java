// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static int floor(double v) { return (int) Math.floor(v); }

    public static float wrapDegrees(float deg) {
        float f = deg % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }

    public static int clamp(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
}
