package com.example.cuffedaddon.enchantment;

import com.example.cuffedaddon.config.CuffedAddonServerConfig;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Decides which restraint-module enchantments are disabled ("closed") for
 * survival players, based on the server config, and strips them from items.
 *
 * <p>Sources:
 * <ul>
 *   <li>{@link Source#TABLE} — the enchanting table / anvil.</li>
 *   <li>{@link Source#LIBRARIAN} — librarian trades.</li>
 *   <li>{@link Source#LOOT} — loot-table generation.</li>
 * </ul>
 */
public final class ClosedEnchantments {

    /** Where the enchantment is being obtained from. */
    public enum Source { TABLE, LIBRARIAN, LOOT }

    private ClosedEnchantments() {}

    /** True if the enchantment is closed for survival players. */
    public static boolean isClosed(Holder<Enchantment> holder, Source source) {
        // A holder with no registry key gives a null id.
        ResourceLocation id = holder.unwrapKey().map(ResourceKey::location).orElse(null);
        // Only addon restraint enchantments have a flag; everything else is never closed.
        ModConfigSpec.BooleanValue flag = CuffedAddonServerConfig.survivalFor(id);
        if (flag == null) return false; // not an addon restraint enchantment
        try {
            // config value is "survival enabled"; closed means survival disabled
            return !flag.get();
        } catch (IllegalStateException e) {
            // Config not loaded yet: treat every addon enchantment except
            // Repellent as closed.
            return !"repellent".equals(id.getPath());
        }
    }

    // ------------------------------------------------------------------
    // Whole-item carry checks
    // ------------------------------------------------------------------

    /** True if the item carries any enchantment closed for survival. */
    public static boolean carriesClosed(ItemStack stack, Source source) {
        // Covers both applied enchantments and those stored on enchanted books.
        return anyClosed(stack.get(DataComponents.ENCHANTMENTS), source)
                || anyClosed(stack.get(DataComponents.STORED_ENCHANTMENTS), source);
    }

    private static boolean anyClosed(ItemEnchantments enchants, Source source) {
        // Null when the item lacks the component; that counts as nothing closed.
        if (enchants == null || enchants.isEmpty()) return false;
        for (Holder<Enchantment> holder : enchants.keySet()) {
            if (isClosed(holder, source)) return true;
        }
        return false;
    }

    // ------------------------------------------------------------------
    // Stripping
    // ------------------------------------------------------------------

    /**
     * Removes all closed enchantments from an item's regular and stored
     * enchantments.
     *
     * @return {@code true} if the stored enchantments were non-empty and
     *         removing the closed ones left them empty, so the stored
     *         component was removed.
     */
    public static boolean strip(ItemStack stack, Source source) {
        // The result for regular enchantments is discarded; only the stored component's result is
        // returned.
        stripComponent(stack, DataComponents.ENCHANTMENTS, source);
        ItemEnchantments stored = stack.get(DataComponents.STORED_ENCHANTMENTS);
        if (stored != null && !stored.isEmpty()) {
            return stripComponent(stack, DataComponents.STORED_ENCHANTMENTS, source);
        }
        return false;
    }

    /** Returns true if this strip left the component empty. */
    private static boolean stripComponent(ItemStack stack,
            DataComponentType<ItemEnchantments> type, Source source) {
        ItemEnchantments current = stack.get(type);
        if (current == null || current.isEmpty()) return false;
        // With nothing closed, the stack is left untouched and no component is rewritten.
        if (!anyClosed(current, source)) return false;

        // Edits a mutable copy, then writes an immutable result back.
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(current);
        mutable.removeIf(holder -> isClosed(holder, source));
        ItemEnchantments cleaned = mutable.toImmutable();

        // Example: a book storing only closed enchantments loses its stored component, and strip
        // returns true. A sword whose only enchantment was closed keeps an empty component, and
        // strip returns false.
        if (cleaned.isEmpty()) {
            if (type == DataComponents.ENCHANTMENTS) {
                // Keep the regular component present, but empty.
                stack.set(type, ItemEnchantments.EMPTY);
            } else {
                // Remove the stored component entirely.
                stack.remove(type);
            }
            return true;
        } else {
            // Partial removal keeps the remaining enchantments and reports not empty.
            stack.set(type, cleaned);
            return false;
        }
    }
}
