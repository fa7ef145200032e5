// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;

/** Another player, as this client sees them. */
public class RemotePlayer extends AbstractClientPlayer {
    public RemotePlayer(ClientLevel level, GameProfile profile) { super(level, profile); }
}
