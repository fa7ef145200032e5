/*
 * Mixin into cuffed's AbstractRestraint that, when saveToItemStack returns a stack without
 * enchantments, parses the restraint's stored itemData tag back into an item and copies that
 * item's enchantments onto the returned stack. The returned ItemStack is changed in place, so the
 * caller gets the enchantments without the return value being replaced.
 */
package com.example.cuffedaddon.mixin;

import com.lazrproductions.cuffed.restraints.base.AbstractRestraint;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AbstractRestraint.class, remap = false)
public abstract class AbstractRestraintSaveEnchantsMixin {

    @Shadow private CompoundTag itemData;

    /**
     * require = 1 makes mixin application fail if saveToItemStack can't be found, rather than
     * silently skipping the injection.
     */
    @Inject(
            method = "saveToItemStack",
            at = @At("RETURN"),
            require = 1)
    private void cuffedaddon$keepEnchantments(HolderLookup.Provider provider,
                                             CallbackInfoReturnable<ItemStack> cir) {
        ItemStack result = cir.getReturnValue();
        if (result == null || result.isEmpty() || itemData == null) return;
        // Enchantments already on the result are kept, and the saved ones only fill in a stack
        // that has none.
        if (!result.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).isEmpty()) return;

        // A tag that fails to parse yields ItemStack.EMPTY instead of an exception.
        ItemStack original = ItemStack.parse(provider, itemData).orElse(ItemStack.EMPTY);
        ItemEnchantments saved = original.get(DataComponents.ENCHANTMENTS);
        if (saved != null && !saved.isEmpty()) {
            result.set(DataComponents.ENCHANTMENTS, saved);
        }
    }
}
