// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final InputConstants.Key key;
    private boolean down;
    private int clickCount;

    public KeyMapping(int code) { this.key = new InputConstants.Key(code); }

    public InputConstants.Key getKey() { return key; }

    public boolean isDown() { return down; }

    /** A press: held down, and one buffered click. */
    public void click() {
        down = true;
        clickCount++;
    }

    public void setDown(boolean down) { this.down = down; }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
