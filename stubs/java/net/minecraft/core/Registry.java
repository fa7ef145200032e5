// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A registry: ids to values, in registration order. */
public class Registry<T> implements HolderLookup.RegistryLookup<T>, Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new java.util.IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public <V extends T> V register(ResourceLocation id, V value) {
        // There is no frozen check here, while the game's registries refuse new entries once
        // frozen after loading; duplicates throw in both.
        if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id + " in " + key);
        ids.put(value, id);
        return value;
    }

    @Nullable public T get(ResourceLocation id) { return byId.get(id); }

    @Nullable public ResourceLocation getKey(T value) { return ids.get(value); }

    public Set<ResourceLocation> keySet() { return byId.keySet(); }

    @Override
    public Optional<Holder.Reference<T>> get(ResourceKey<T> k) {
        T value = byId.get(k.location());
        return value == null ? Optional.empty() : Optional.of(new Holder.Reference<>(k, value));
    }

    @Override public Iterator<T> iterator() { return byId.values().iterator(); }
}
