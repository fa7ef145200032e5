// Stand-in for NeoForge, not the real class.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A registry entry by id; its value is there once the registry event has run. */
public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<? extends Registry<R>> registry;
    private final ResourceLocation id;

    DeferredHolder(ResourceKey<? extends Registry<R>> registry, ResourceLocation id) {
        this.registry = registry;
        this.id = id;
    }

    public ResourceLocation getId() { return id; }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        T value = (T) BuiltInRegistries.registry(registry).get(id);
        if (value == null) throw new NullPointerException("Trying to access unbound value: " + id);
        return value;
    }
}
