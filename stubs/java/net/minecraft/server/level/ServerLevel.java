// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path dataDir) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataDir, server.registryAccess());
    }

    @Override public MinecraftServer getServer() { return server; }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : getEntities()) if (e instanceof ServerPlayer p) players.add(p);
        return players;
    }
}
