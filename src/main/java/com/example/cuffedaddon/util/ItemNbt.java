package com.example.cuffedaddon.util;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import com.example.cuffedaddon.client.ClientRegistries;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * The mod's item data, kept in the stack's custom-data component, and whole stacks as NBT.
 */
public final class ItemNbt {

    private ItemNbt() {}

    /** A copy of the stack's custom data, or null when it has none. */
    @Nullable
    public static CompoundTag read(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        return data == null ? null : data.copyTag();
    }

    /** Edits the custom data (created when missing); data left empty removes the component. */
    public static void edit(ItemStack stack, Consumer<CompoundTag> edit) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, edit);
    }

    public static void remove(ItemStack stack, String key) {
        edit(stack, tag -> tag.remove(key));
    }

    /** A non-empty stack as NBT, enchantments and all. */
    public static CompoundTag saveStack(ItemStack stack) {
        return (CompoundTag) stack.save(registries());
    }

    /** The stack saved by {@link #saveStack}, or empty when it cannot be read. */
    public static ItemStack loadStack(CompoundTag tag) {
        return ItemStack.parse(registries(), tag).orElse(ItemStack.EMPTY);
    }

    /**
     * The running server's registries; where no server runs in this process (a client of a remote server),
     * the client's own, or null outside a world.
     */
    @Nullable
    public static HolderLookup.Provider registries() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) return server.registryAccess();
        return FMLEnvironment.dist == Dist.CLIENT ? ClientRegistries.get() : null;
    }
}
