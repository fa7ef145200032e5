// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.server.level;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final Path blocksFile;

    /** A level over its data folder; the blocks saved beside that folder are put back. */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path dataDir) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataDir, server.registryAccess());
        // Blocks go to one blocks.dat file beside the data folder here, not to the game's region
        // files.
        this.blocksFile = dataDir.resolveSibling("blocks.dat");
        try {
            if (Files.exists(blocksFile)) loadBlocks(NbtIo.read(blocksFile), server.registryAccess());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes the saved data and the blocks. */
    public void save() {
        dataStorage.save();
        try {
            NbtIo.write(saveBlocks(server.registryAccess()), blocksFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override public MinecraftServer getServer() { return server; }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    public List<ServerPlayer> players() {
        // Builds a new list on each call; the game's players() returns its live list.
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : getEntities()) if (e instanceof ServerPlayer p) players.add(p);
        return players;
    }
}
