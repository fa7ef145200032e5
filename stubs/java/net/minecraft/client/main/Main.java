// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.DispenserBlock;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.neoforge.common.loot.LootModifierManager;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Starts the game with the mod: loads it, starts a server with an overworld in run/, joins a player
 * from this client, runs some ticks, and prints what the mod registered.
 */
public final class Main {
    private Main() {}

    public static void main(String[] args) throws Exception {
        // The first argument is the run directory, unlike the game's Main, which parses named
        // options such as --gameDir.
        Path run = Path.of(args.length > 0 ? args[0] : "run");
        ModContainer mod = ModLoader.load(true, true, run);
        MinecraftServer server = new MinecraftServer(run.resolve("saves/world"));
        Minecraft client = Minecraft.getInstance();
        ServerPlayer player = client.joinServer(server, new GameProfile(UUID.nameUUIDFromBytes("Dev".getBytes()), "Dev"));
        // Runs exactly 40 ticks and then exits, unlike the game, which loops until the window
        // closes.
        for (int i = 0; i < 40; i++) {
            server.tickServer();
            client.tick();
        }
        client.render();

        String id = mod.getModId();
        System.out.println("Loaded " + id + " " + mod.getModInfo().getVersion() + "; " + player.getGameProfile().getName()
                + " joined " + player.level().dimension().location() + ", " + server.getTickCount() + " ticks run");
        for (Registry<?> registry : BuiltInRegistries.all()) {
            String entries = registry.keySet().stream().filter(k -> k.getNamespace().equals(id)).map(ResourceLocation::getPath).sorted().toList().toString();
            if (!entries.equals("[]")) System.out.println(registry.key().location().getPath() + ": " + entries);
        }
        System.out.println("loot modifiers loaded: " + LootModifierManager.getAllLootMods().stream().map(m -> m.getClass().getSimpleName()).toList());
        PayloadRegistrar.entries().forEach((key, e) -> System.out.println("payload " + key + (e.toClient() ? " to client" : " to server") + ", version " + e.version()));
        ConfigTracker.INSTANCE.configs().forEach(c -> System.out.println("config " + c.getFileName() + (c.getSpec().isLoaded() ? " (loaded)" : "")));
        System.out.println("GUI layers: " + client.gui.layerIds());
        System.out.println("restraint timer dispenser behaviour: " + DispenserBlock.getBehavior(new ItemStack(
                BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(id, "restraint_timer")))).getClass().getSimpleName());
        client.disconnect();
        server.stop();
    }
}
