package com.example.cuffedaddon.client;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.HolderLookup;

/** The client's own registries, for where no server runs in this process; client-only. */
public final class ClientRegistries {
    private ClientRegistries() {}

    /** The registries of the client's level, or null outside a world. */
    @Nullable
    public static HolderLookup.Provider get() {
        ClientLevel level = Minecraft.getInstance().level;
        return level == null ? null : level.registryAccess();
    }
}
