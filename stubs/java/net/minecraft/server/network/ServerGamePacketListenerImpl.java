// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.server.network;

import net.minecraft.server.level.ServerPlayer;

/** A player's connection; a teleport through it moves the player and tells their client. */
public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    public int teleports;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    public void teleport(double x, double y, double z, float yaw, float pitch) {
        teleports++;
        player.setPos(x, y, z);
        player.setYRot(yaw);
        player.setXRot(pitch);
    }
}
