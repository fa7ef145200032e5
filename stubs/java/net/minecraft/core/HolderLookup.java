// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.core;

import com.mojang.serialization.DynamicOps;

import java.util.Optional;

import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;

public interface HolderLookup<T> {
    Optional<Holder.Reference<T>> get(ResourceKey<T> key);

    interface RegistryLookup<T> extends HolderLookup<T> {
    }

    interface Provider {
        <T> Optional<RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key);

        default <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
            return this.<T>lookup(key).orElseThrow(() -> new IllegalStateException("Missing registry " + key));
        }

        default <V> RegistryOps<V> createSerializationContext(DynamicOps<V> ops) { return new RegistryOps<>(ops, this); }
    }
}
