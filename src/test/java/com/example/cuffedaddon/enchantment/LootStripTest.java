/*
 * Checks that loot rolled without a block state loses closed enchantments and drops books left
 * empty, while block drops keep them. It also checks that closed status follows the
 * per-enchantment survival flags, then a fallback once the server is stopped. book, ids and roll
 * are also used by the librarian test.
 */
package com.example.cuffedaddon.enchantment;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.cuffedaddon.HostTest;
import com.example.cuffedaddon.config.CuffedAddonServerConfig;
import com.example.cuffedaddon.init.ModEnchantments;

import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.junit.jupiter.api.Test;

class LootStripTest extends HostTest {
    /**
     * The sword carries both Repellent and Decommand, so stripping shows up as a missing entry.
     */
    static final ItemStack SWORD = enchant(enchant(new ItemStack(Items.DIAMOND_SWORD), ModEnchantments.REPELLENT, 1), ModEnchantments.DECOMMAND, 1);

    static ItemStack book(ResourceKey<Enchantment> key) {
        ItemEnchantments.Mutable m = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        // Looks the enchantment up by key and throws if it is not registered.
        m.set(BuiltInRegistries.ENCHANTMENT.get(key).orElseThrow(), 1);
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        book.set(DataComponents.STORED_ENCHANTMENTS, m.toImmutable());
        return book;
    }

    /** The ids of the item's enchantments, stored or applied. */
    static String ids(ItemStack s) {
        // Enchanted books keep enchantments in the stored component and other items in the applied
        // one; paths are sorted so the text is stable, for example "[decommand, repellent]".
        return s.getOrDefault(s.is(Items.ENCHANTED_BOOK) ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY)
                .keySet().stream().map(h -> h.unwrapKey().orElseThrow().location().getPath()).sorted().toList().toString();
    }

    /** A roll without a block state (chest, mob, fishing loot). */
    static List<String> roll(ItemStack... stacks) {
        // An empty parameter map means there is no block state, which is the case where stripping
        // applies.
        return new LootTable(List.of(stacks)).getRandomItems(new LootContext(Map.of())).stream().map(LootStripTest::ids).toList();
    }

    @Test
    void generatedLootLosesClosedEnchantmentsAndEmptiedBooks() {
        // Three inputs give two outputs: the sword loses Decommand, the Illusion book is emptied
        // and dropped, and the Repellent book stays.
        assertEquals(List.of("[repellent]", "[repellent]"), roll(SWORD, book(ModEnchantments.ILLUSION), book(ModEnchantments.REPELLENT)));
        var blockDrop = new LootTable(List.of(SWORD)).getRandomItems(new LootContext(Map.of(LootContextParams.BLOCK_STATE, Blocks.STONE.defaultBlockState())));
        // With a stone block state the drop counts as a block drop, so the sword keeps both
        // enchantments.
        assertEquals("[decommand, repellent]", ids(blockDrop.get(0)));
    }

    @Test
    void closedFollowsSurvivalFlagsThenTheNotLoadedFallback() {
        // Setting Decommand to survive and Repellent not swaps their roles, so the sword keeps
        // only Decommand.
        CuffedAddonServerConfig.survivalFor(ModEnchantments.DECOMMAND.location()).set(true);
        CuffedAddonServerConfig.survivalFor(ModEnchantments.REPELLENT.location()).set(false);
        assertEquals(List.of("[decommand]"), roll(SWORD));
        server.stop();
        // With the server stopped the flags no longer decide, and the fallback strips Decommand
        // and keeps Repellent.
        assertEquals(List.of("[repellent]"), roll(SWORD));
    }
}
