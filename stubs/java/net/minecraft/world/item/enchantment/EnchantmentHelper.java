// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.item.enchantment;

import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class EnchantmentHelper {
    private EnchantmentHelper() {}

    /** Edits the stack's enchantments (stored ones on an enchanted book). */
    public static ItemEnchantments updateEnchantments(ItemStack stack, Consumer<ItemEnchantments.Mutable> edit) {
        DataComponentType<ItemEnchantments> type = stack.is(Items.ENCHANTED_BOOK) ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS;
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(stack.getOrDefault(type, ItemEnchantments.EMPTY));
        edit.accept(mutable);
        ItemEnchantments result = mutable.toImmutable();
        stack.set(type, result);
        return result;
    }

    /** The durability a use costs; no enchantment here changes it. */
    public static int processDurabilityChange(ServerLevel level, ItemStack stack, int damage) { return damage; }
}
