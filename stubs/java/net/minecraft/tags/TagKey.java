// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.tags;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A tag: one instance per registry and id, holding the ids of its members as loaded. */
public final class TagKey<T> {
    private static final Map<String, TagKey<?>> ALL = new HashMap<>();
    private final ResourceLocation location;
    private final Set<ResourceLocation> members = new HashSet<>();

    private TagKey(ResourceLocation location) { this.location = location; }

    @SuppressWarnings("unchecked")
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return (TagKey<T>) ALL.computeIfAbsent(registry.location() + "/" + location, k -> new TagKey<>(location));
    }

    public ResourceLocation location() { return location; }

    public void add(ResourceLocation member) { members.add(member); }

    public boolean contains(ResourceLocation member) { return members.contains(member); }

    @Override public String toString() { return "#" + location; }
}
