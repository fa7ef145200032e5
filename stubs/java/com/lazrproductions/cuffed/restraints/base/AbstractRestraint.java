// Stand-in for the Cuffed mod's API, not the real class.
package com.lazrproductions.cuffed.restraints.base;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * A worn restraint, made from an item whose data it keeps. Taken off, it gives back that item, but
 * without the item's enchantments.
 */
public abstract class AbstractRestraint {
    @Nullable private CompoundTag itemData;
    private final List<Integer> blockedInputs;

    /** {@code blockedInputs}: the key codes this restraint keeps from working (0 attack, 1 use). */
    protected AbstractRestraint(ItemStack from, Integer... blockedInputs) {
        this.itemData = from.isEmpty() ? null : (CompoundTag) from.save(BuiltInRegistries.ACCESS);
        this.blockedInputs = List.of(blockedInputs);
    }

    public abstract ResourceLocation getId();

    public abstract RestraintType getType();

    public List<Integer> getBlockedInputs() { return blockedInputs; }

    public ItemStack saveToItemStack(HolderLookup.Provider provider) {
        if (itemData == null) return ItemStack.EMPTY;
        ItemStack stack = ItemStack.parse(provider, itemData).orElse(ItemStack.EMPTY);
        stack.remove(DataComponents.ENCHANTMENTS);
        return stack;
    }

    public void onEquippedServer(ServerPlayer player) {}

    public void onUnequippedServer(ServerPlayer player) {}
}
