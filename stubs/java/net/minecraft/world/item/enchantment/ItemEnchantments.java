// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Unlike the game's enchantments, these carry no tooltip flag, and the codec handles only the
 * plain {id: level} map, not the game's form with the levels under "levels".
 */
public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(new Object2IntLinkedOpenHashMap<>());
    /** {id: level}; reading needs registry ops to find each enchantment, and fails on an unknown one. */
    public static final Codec<ItemEnchantments> CODEC = Codec.of((ops, value) -> {
        CompoundTag tag = new CompoundTag();
        value.enchantments.forEach((holder, level) -> tag.putInt(holder.unwrapKey().orElseThrow().location().toString(), level));
        return tag;
    }, (ops, tag) -> {
        if (!(ops instanceof RegistryOps<?> registryOps)) throw new IllegalStateException("Enchantments need registry ops");
        Mutable mutable = new Mutable(EMPTY);
        CompoundTag levels = (CompoundTag) tag;
        for (String id : levels.getAllKeys()) {
            mutable.set(registryOps.lookupProvider().lookupOrThrow(Registries.ENCHANTMENT)
                    .get(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse(id)))
                    .orElseThrow(() -> new IllegalStateException("Unknown enchantment " + id)), levels.getInt(id));
        }
        return mutable.toImmutable();
    });
    private final Object2IntLinkedOpenHashMap<Holder<Enchantment>> enchantments;

    private ItemEnchantments(Object2IntLinkedOpenHashMap<Holder<Enchantment>> enchantments) { this.enchantments = enchantments; }

    public Set<Holder<Enchantment>> keySet() { return enchantments.keySet(); }

    public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() { return enchantments.object2IntEntrySet(); }

    public int getLevel(Holder<Enchantment> enchantment) { return enchantments.getInt(enchantment); }

    public int size() { return enchantments.size(); }

    public boolean isEmpty() { return enchantments.isEmpty(); }

    @Override public boolean equals(Object o) { return o instanceof ItemEnchantments e && e.enchantments.equals(enchantments); }

    @Override public int hashCode() { return enchantments.hashCode(); }

    @Override public String toString() { return "ItemEnchantments" + enchantments; }

    public static class Mutable {
        private final Object2IntLinkedOpenHashMap<Holder<Enchantment>> enchantments;

        public Mutable(ItemEnchantments from) { this.enchantments = new Object2IntLinkedOpenHashMap<>(from.enchantments); }

        /** A level of 0 or less removes the enchantment. */
        public void set(Holder<Enchantment> enchantment, int level) {
            // The game caps a stored level at 255. This stub stores any positive level as given.
            if (level <= 0) enchantments.removeInt(enchantment);
            else enchantments.put(enchantment, level);
        }

        public void removeIf(Predicate<Holder<Enchantment>> filter) { enchantments.keySet().removeIf(filter); }

        public ItemEnchantments toImmutable() { return enchantments.isEmpty() ? EMPTY : new ItemEnchantments(enchantments.clone()); }
    }
}
