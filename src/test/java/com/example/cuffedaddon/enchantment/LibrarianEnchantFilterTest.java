/*
 * Checks how librarian trades handle closed enchantments. posted puts one listing in a level 1
 * trade table, fires the trades event, and returns whatever listing the table holds afterwards. A
 * librarian listing whose book has a closed enchantment is rolled again or yields no offer, while
 * other professions keep the listing as it is.
 */
package com.example.cuffedaddon.enchantment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.example.cuffedaddon.HostTest;
import com.example.cuffedaddon.init.ModEnchantments;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades.ItemListing;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

import org.junit.jupiter.api.Test;

class LibrarianEnchantFilterTest extends HostTest {
    /** Posts the trades of one listing at level 1 and returns the listing the villager ends up with. */
    static ItemListing posted(VillagerProfession profession, ItemListing listing) {
        var trades = new Int2ObjectOpenHashMap<List<ItemListing>>();
        trades.put(1, new ArrayList<>(List.of(listing)));
        NeoForge.EVENT_BUS.post(new VillagerTradesEvent(trades, profession));
        return trades.get(1).get(0);
    }

    @Test
    void librarianOffersAreRerolledOrDroppedWhileClosed() {
        int[] rolls = {0};
        // The counter makes the first roll give Decommand and every later roll give Repellent, so
        // a Repellent result shows the offer was rolled again.
        ItemListing closedFirst = (trader, random) -> new MerchantOffer(LootStripTest.book(rolls[0]++ == 0 ? ModEnchantments.DECOMMAND : ModEnchantments.REPELLENT));
        MerchantOffer offer = posted(VillagerProfession.LIBRARIAN, closedFirst).getOffer(player, RandomSource.create(0));
        assertEquals("[repellent]", LootStripTest.ids(offer.getResult()));
        // This listing always yields Illusion, so no roll is acceptable and the offer is null.
        assertNull(posted(VillagerProfession.LIBRARIAN, (t, r) -> new MerchantOffer(LootStripTest.book(ModEnchantments.ILLUSION))).getOffer(player, RandomSource.create(0)));
        // assertSame checks that the farmer keeps the very same listing object, not a wrapper
        // around it.
        assertSame(closedFirst, posted(VillagerProfession.FARMER, closedFirst));
    }
}
