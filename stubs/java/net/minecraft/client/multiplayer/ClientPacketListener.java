// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.client.multiplayer;

/** The client's connection to its server (present while connected). */
public class ClientPacketListener {
}
