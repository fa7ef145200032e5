// Stand-in for the game (Minecraft), not the real class.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {}

    /** A key or mouse button by its code (mouse buttons 0 and 1 are attack and use). */
    public record Key(int getValue) {
    }
}
