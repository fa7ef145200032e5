package com.example.cuffedaddon;

import com.lazrproductions.cuffed.restraints.base.AbstractRestraint;
import com.lazrproductions.cuffed.restraints.base.RestraintType;
import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the mod into the stand-in host once per run; each test gets a fresh server in its own world,
 * joined by this client's player "Alice".
 */
public abstract class HostTest {
    protected static final Minecraft client = Minecraft.getInstance();
    protected MinecraftServer server;
    protected ServerLevel level;
    protected ServerPlayer player;
    @TempDir
    protected Path world;

    static {
        try {
            ModLoader.load(true, true, Path.of("target/run"));
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @BeforeEach
    void startServer() {
        server = new MinecraftServer(world);
        level = server.overworld();
        player = client.joinServer(server, profile("Alice"));
    }

    @AfterEach
    void stopServer() {
        client.disconnect();
        if (ServerLifecycleHooks.getCurrentServer() == server) server.stop();
    }

    /** Saves and stops the server, then starts it again on the same world and rejoins. */
    protected void restart() {
        stopServer();
        startServer();
    }

    /** Another player, with no client of its own. */
    protected ServerPlayer join(String name) {
        return server.getPlayerList().placeNewPlayer(profile(name));
    }

    protected static GameProfile profile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name);
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
            client.tick();
        }
    }

    /** A Cuffed restraint made from {@code from}, blocking the given key codes. */
    protected static AbstractRestraint restraint(String id, RestraintType type, ItemStack from, Integer... blocked) {
        return new AbstractRestraint(from, blocked) {
            @Override public ResourceLocation getId() { return ResourceLocation.parse(id); }

            @Override public RestraintType getType() { return type; }
        };
    }

    protected static ItemStack enchant(ItemStack stack, ResourceKey<Enchantment> key, int level) {
        EnchantmentHelper.updateEnchantments(stack, m -> m.set(BuiltInRegistries.ENCHANTMENT.get(key).orElseThrow(), level));
        return stack;
    }
}
