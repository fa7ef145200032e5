package com.example.cuffedaddon.enchantment;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

/**
 * Stops librarians from selling items with closed restraint enchantments.
 *
 * <p>Each librarian listing is wrapped: the inner listing rolls its offer,
 * and if that offer carries a closed restraint enchant the wrapper re-rolls
 * (bounded tries). If {@link #TRIES} rolls all produce closed offers, the
 * offer is dropped entirely.
 */
@EventBusSubscriber(modid = "cuffedaddon")
public final class LibrarianEnchantFilter {

    private LibrarianEnchantFilter() {}

    /**
     * Upper bound on re-rolls per offer request; a listing that always rolls closed offers costs
     * at most this many calls.
     */
    private static final int TRIES = 10;

    @SubscribeEvent
    public static void onTrades(VillagerTradesEvent event) {
        if (event.getType() != VillagerProfession.LIBRARIAN) return;

        Int2ObjectMap<List<VillagerTrades.ItemListing>> trades = event.getTrades();
        // The keys are copied first; the loop only replaces list elements and never changes the
        // map.
        for (Integer level : new ArrayList<>(trades.keySet())) {
            // Casting to int uses the primitive get overload of the fastutil map.
            List<VillagerTrades.ItemListing> listings = trades.get((int) level);
            for (int i = 0; i < listings.size(); i++) {
                // Replacing in place keeps each level's listing count and order unchanged.
                listings.set(i, new Filtered(listings.get(i)));
            }
        }
    }

    private record Filtered(VillagerTrades.ItemListing inner)
            implements VillagerTrades.ItemListing {

        @Nullable
        @Override
        public MerchantOffer getOffer(Entity trader, RandomSource random) {
            MerchantOffer offer = null;
            for (int t = 0; t < TRIES; t++) {
                // The same RandomSource is reused, so each retry can roll a different offer.
                offer = inner.getOffer(trader, random);
                // A null from the inner listing is passed on at once, without retrying.
                if (offer == null) return null;
                if (!ClosedEnchantments.carriesClosed(offer.getResult(),
                        ClosedEnchantments.Source.LIBRARIAN)) {
                    return offer;
                }
            }
            // After 10 closed rolls, this listing yields no offer for that request.
            return null; // every roll was closed — suppress the offer
        }
    }
}
