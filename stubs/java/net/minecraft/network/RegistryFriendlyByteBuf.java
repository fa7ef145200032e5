// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.HolderLookup;

/**
 * The game's class takes and returns a RegistryAccess instead.
 */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    private final HolderLookup.Provider registryAccess;

    public RegistryFriendlyByteBuf(ByteBuf source, HolderLookup.Provider registryAccess) {
        super(source);
        this.registryAccess = registryAccess;
    }

    public HolderLookup.Provider registryAccess() { return registryAccess; }
}
