// Stand-in for NeoForge, not the real class.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;

/** Mod-bus event, posted once for each registry, in registry order. */
public class RegisterEvent extends Event {
    private final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) { this.registry = registry; }

    public ResourceKey<? extends Registry<?>> getRegistryKey() { return registry.key(); }

    public Registry<?> getRegistry() { return registry; }
}
