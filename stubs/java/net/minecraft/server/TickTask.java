// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.server;

public record TickTask(int getTick, Runnable runnable) implements Runnable {
    @Override public void run() { runnable.run(); }
}
