package com.example.cuffedaddon.pose;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Snapshots an item's enchantments into a small NBT compound keyed by
 * enchantment id ({@code {"namespace:path": level, ...}}), and writes such a
 * compound back onto a stack.
 */
public final class BedEnchantments {

    private BedEnchantments() {}

    /**
     * Enchantments whose holder has no registry key are left out. A stack without the enchantments
     * component gives an empty compound, so it is never null.
     */
    public static CompoundTag fromStack(ItemStack stack) {
        CompoundTag tag = new CompoundTag();
        ItemEnchantments enchantments = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : enchantments.entrySet()) {
            final int level = entry.getIntValue();
            entry.getKey().unwrapKey().ifPresent(key -> tag.putInt(key.location().toString(), level));
        }
        return tag;
    }

    /** Sets the enchantment levels stored in {@code tag} on {@code stack}; a null or empty tag changes nothing.
     *  Keys that are not valid ids or not registered enchantments are skipped. */
    public static void applyTo(ItemStack stack, CompoundTag tag, HolderLookup.Provider registries) {
        if (tag == null || tag.isEmpty()) return;
        HolderLookup.RegistryLookup<Enchantment> lookup = registries.lookupOrThrow(Registries.ENCHANTMENT);
        // The mutable copy starts from the stack's current enchantments. Enchantments already on
        // the stack but absent from the tag are kept, and enchantments in the tag overwrite their
        // level.
        EnchantmentHelper.updateEnchantments(stack, mutable -> {
            for (String key : tag.getAllKeys()) {
                ResourceLocation id = ResourceLocation.tryParse(key);
                if (id == null) continue;
                lookup.get(ResourceKey.create(Registries.ENCHANTMENT, id))
                        .ifPresent(holder -> mutable.set(holder, tag.getInt(key)));
            }
        });
    }

    /** @return 0 if the enchantment isn't present in {@code tag} at all. */
    public static int levelOf(CompoundTag tag, ResourceKey<Enchantment> enchantment) {
        // A null tag also gives 0, and a stored level of 0 reads the same as an absent entry.
        return tag == null ? 0 : tag.getInt(enchantment.location().toString());
    }
}
