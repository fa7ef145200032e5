// Stand-in for NeoForge, not the real class.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The sender on the server; this client's player on the client. */
    Player player();

    /** Runs the work on this side's main thread (the caller's, here). */
    CompletableFuture<Void> enqueueWork(Runnable work);
}
