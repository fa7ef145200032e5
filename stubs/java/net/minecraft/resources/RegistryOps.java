// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.resources;

import com.mojang.serialization.DynamicOps;

import net.minecraft.core.HolderLookup;

/** Serialization context that can resolve registry entries (enchantments) by id. */
public record RegistryOps<T>(DynamicOps<T> delegate, HolderLookup.Provider lookupProvider) implements DynamicOps<T> {
}
