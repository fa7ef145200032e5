// Stand-in for NeoForge, not the real class.
package net.neoforged.neoforge.server;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleHooks {
    @Nullable private static MinecraftServer currentServer;

    private ServerLifecycleHooks() {}

    /** The running server, or null when none runs. */
    @Nullable public static MinecraftServer getCurrentServer() { return currentServer; }

    public static void setCurrentServer(@Nullable MinecraftServer server) { currentServer = server; }
}
