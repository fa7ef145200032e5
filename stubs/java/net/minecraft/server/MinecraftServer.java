// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.commands.Commands;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/** A server over a world folder: an overworld and a nether, the players, and the tick loop. */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final Commands commands = new Commands();
    private final List<Runnable> tasks = new ArrayList<>();
    private int tickCount;

    /** Starts the server: its levels, then the mods' server configs from the world's serverconfig folder. */
    public MinecraftServer(Path worldDir) {
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, worldDir.resolve("data")));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, worldDir.resolve("DIM-1/data")));
        playerList = new PlayerList(this, worldDir.resolve("playerdata"));
        ServerLifecycleHooks.setCurrentServer(this);
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER, worldDir.resolve("serverconfig"));
    }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

    @Nullable public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }

    public PlayerList getPlayerList() { return playerList; }

    public Commands getCommands() { return commands; }

    public HolderLookup.Provider registryAccess() { return BuiltInRegistries.ACCESS; }

    public int getTickCount() { return tickCount; }

    /** Queues work for the start of the next tick. */
    public void tell(Runnable task) { tasks.add(task); }

    public void tickServer() {
        tickCount++;
        List<Runnable> due = new ArrayList<>(tasks);
        tasks.clear();
        due.forEach(Runnable::run);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        levels.values().forEach(Level::tickEntities);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    public void saveAll() {
        playerList.saveAll();
        levels.values().forEach(ServerLevel::save);
    }

    /** Logs everyone out, saves, and unloads the server configs. */
    public void stop() {
        playerList.removeAll();
        saveAll();
        ConfigTracker.INSTANCE.unloadConfigs(ModConfig.Type.SERVER);
        ServerLifecycleHooks.setCurrentServer(null);
    }
}
