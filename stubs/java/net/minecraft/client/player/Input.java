// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.client.player;

import net.minecraft.client.Options;

/** Movement input, read from the movement keys each tick. */
public class Input {
    public float leftImpulse;
    public float forwardImpulse;
    public boolean up;
    public boolean down;
    public boolean left;
    public boolean right;
    public boolean jumping;
    public boolean shiftKeyDown;

    public void tick(Options options) {
        up = options.keyUp.isDown();
        down = options.keyDown.isDown();
        left = options.keyLeft.isDown();
        right = options.keyRight.isDown();
        jumping = options.keyJump.isDown();
        shiftKeyDown = options.keyShift.isDown();
        forwardImpulse = up == down ? 0 : up ? 1 : -1;
        leftImpulse = left == right ? 0 : left ? 1 : -1;
    }
}
