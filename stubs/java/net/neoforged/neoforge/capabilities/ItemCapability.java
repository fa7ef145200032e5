// Stand-in for NeoForge, not the real class.
package net.neoforged.neoforge.capabilities;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import javax.annotation.Nullable;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** A capability that item stacks may offer, through providers registered per item. */
public final class ItemCapability<T, C> {
    private final Map<Item, BiFunction<ItemStack, C, T>> providers = new HashMap<>();

    public void registerItem(BiFunction<ItemStack, C, T> provider, ItemLike... items) {
        for (ItemLike item : items) providers.put(item.asItem(), provider);
    }

    @Nullable
    public T getCapability(ItemStack stack, C context) {
        BiFunction<ItemStack, C, T> provider = providers.get(stack.getItem());
        return provider == null ? null : provider.apply(stack, context);
    }
}
