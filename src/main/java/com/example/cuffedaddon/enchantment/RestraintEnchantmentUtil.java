package com.example.cuffedaddon.enchantment;

import com.example.cuffedaddon.util.ItemNbt;
import com.lazrproductions.cuffed.cap.base.IRestrainableCapability;
import com.lazrproductions.cuffed.restraints.base.AbstractRestraint;
import com.lazrproductions.cuffed.restraints.base.RestraintType;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Enchantment levels on restraints. A restraint's enchantments are those of the item it saves to.
 */
public final class RestraintEnchantmentUtil {

    private RestraintEnchantmentUtil() {}

    /** Level of {@code key} among the stack's enchantments, or 0. */
    public static int levelOn(ItemStack stack, ResourceKey<Enchantment> key) {
        for (Object2IntMap.Entry<Holder<Enchantment>> e
                : stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).entrySet()) {
            if (e.getKey().is(key)) return e.getIntValue();
        }
        return 0;
    }

    /**
     * Highest level of {@code key} on the worn arm, leg and head restraints and on the wall or lie
     * pose the player is held in.
     */
    public static int highestLevel(ServerPlayer player, @Nullable IRestrainableCapability cap,
                                   ResourceKey<Enchantment> key) {
        int best = StationaryEnchants.level(player, key);
        if (cap != null) {
            for (RestraintType type : RestraintType.values()) {
                best = Math.max(best, levelOn(savedItem(cap.getRestraint(type)), key));
            }
        }
        return best;
    }

    /** The item the restraint gives back; empty for none, or where no registries are at hand. */
    static ItemStack savedItem(@Nullable AbstractRestraint restraint) {
        HolderLookup.Provider registries = ItemNbt.registries();
        return restraint == null || registries == null ? ItemStack.EMPTY : restraint.saveToItemStack(registries);
    }
}
