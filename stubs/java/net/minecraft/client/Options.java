// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.client;

public class Options {
    /**
     * Bindings are fixed here; the game reads them from options.txt.
     */
    public final KeyMapping keyAttack = new KeyMapping(0);
    public final KeyMapping keyUse = new KeyMapping(1);
    public final KeyMapping keyUp = new KeyMapping(87);
    public final KeyMapping keyDown = new KeyMapping(83);
    public final KeyMapping keyLeft = new KeyMapping(65);
    public final KeyMapping keyRight = new KeyMapping(68);
    public final KeyMapping keyJump = new KeyMapping(32);
    public final KeyMapping keyShift = new KeyMapping(340);
    public boolean hideGui;
}
