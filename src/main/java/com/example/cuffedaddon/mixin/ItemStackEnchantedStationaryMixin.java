/*
 * Mixin on ItemStack.getMaxStackSize that forces a limit of 1 for an enchanted BedRestraintItem or
 * an enchanted block item whose block is a WallRestraintBlock, so such stacks never merge. Other
 * items, and unenchanted ones, keep the limit that was already computed.
 */
package com.example.cuffedaddon.mixin;

import com.example.cuffedaddon.blocks.WallRestraintBlock;
import com.example.cuffedaddon.items.BedRestraintItem;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public abstract class ItemStackEnchantedStationaryMixin {
    @Inject(method = "getMaxStackSize", at = @At("RETURN"), cancellable = true)
    private void cuffedaddon$enchantedDoNotStack(CallbackInfoReturnable<Integer> cir) {
        // Items already limited to one need no change, while a limit of 16 on an enchanted wall
        // restraint item becomes 1.
        if (cir.getReturnValue() <= 1) return;

        ItemStack self = (ItemStack) (Object) this;
        boolean ours = self.getItem() instanceof BedRestraintItem
                || (self.getItem() instanceof BlockItem blockItem && blockItem.getBlock() instanceof WallRestraintBlock);
        if (ours && !self.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).isEmpty()) {
            cir.setReturnValue(1);
        }
    }
}
