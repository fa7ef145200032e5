// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/** The online players; a player's attached data is saved at logout and read back at login. */
public class PlayerList {
    private final MinecraftServer server;
    private final Path dataDir;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server, Path dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    /**
     * Returns a copy here; the game's getPlayers returns its live list.
     */
    public List<ServerPlayer> getPlayers() { return List.copyOf(players); }

    @Nullable
    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p;
        return null;
    }

    public ServerPlayer placeNewPlayer(GameProfile profile) { return placeNewPlayer(profile, p -> {}); }

    /**
     * Joins a player at the world spawn: {@code connected} runs once the player exists (its client connects
     * then), then it enters the level, tracked by and tracking the others, then the login event.
     */
    public ServerPlayer placeNewPlayer(GameProfile profile, Consumer<ServerPlayer> connected) {
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(server, level, profile);
        Path file = dataDir.resolve(profile.getId() + ".dat");
        try {
            // Only attachments are read back from this file, so unlike the game a returning player
            // does not get back position or inventory and starts at spawn.
            if (Files.exists(file)) player.loadAttachments(NbtIo.read(file), server.registryAccess());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        BlockPos spawn = level.getSharedSpawnPos();
        player.setPos(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5);
        player.setOnGround(true);
        connected.accept(player);
        addToLevel(player, level);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    private void addToLevel(ServerPlayer player, ServerLevel level) {
        List<ServerPlayer> others = level.players();
        players.add(player);
        level.addFreshEntity(player);
        for (ServerPlayer other : others) {
            NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, other));
            NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(other, player));
        }
    }

    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        save(player);
        players.remove(player);
        player.remove(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
    }

    public void removeAll() { getPlayers().forEach(this::remove); }

    public void saveAll() { players.forEach(this::save); }

    private void save(ServerPlayer player) {
        try {
            NbtIo.write(player.saveAttachments(server.registryAccess()), dataDir.resolve(player.getUUID() + ".dat"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Replaces a dead (or End-leaving) player with a fresh one at spawn, then the respawn event. */
    public ServerPlayer respawn(ServerPlayer old, boolean endConquered) {
        // Unlike the game, nothing is copied from old to fresh and no clone event is posted, so
        // attached data does not carry over, and a set respawn point is not used.
        players.remove(old);
        old.level().removeEntity(old);
        ServerPlayer fresh = new ServerPlayer(server, server.overworld(), old.getGameProfile());
        fresh.setId(old.getId());
        BlockPos spawn = server.overworld().getSharedSpawnPos();
        fresh.setPos(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5);
        addToLevel(fresh, server.overworld());
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh, endConquered));
        return fresh;
    }

    public void broadcastSystemMessage(Component message, boolean overlay) { players.forEach(p -> p.displayClientMessage(message, overlay)); }
}
