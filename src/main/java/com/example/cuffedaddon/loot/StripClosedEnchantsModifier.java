/*
 * Global loot modifier that, for loot not produced by breaking a block, removes each non-empty
 * stack for which ClosedEnchantments.strip with the LOOT source returns true and keeps the rest.
 * Its codec carries only the inherited loot conditions, which NeoForge checks before doApply runs.
 */
package com.example.cuffedaddon.loot;

import com.example.cuffedaddon.enchantment.ClosedEnchantments;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import javax.annotation.Nonnull;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

public class StripClosedEnchantsModifier extends LootModifier {
    /**
     * codecStart adds only the conditions field, so a JSON entry for this modifier needs nothing
     * beyond its conditions.
     */
    public static final MapCodec<StripClosedEnchantsModifier> CODEC =
            RecordCodecBuilder.mapCodec(inst -> codecStart(inst)
                    .apply(inst, StripClosedEnchantsModifier::new));

    public StripClosedEnchantsModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected @Nonnull ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot,
                                                          LootContext context) {
        // Loot that carries a block state is a block-break drop and is left alone.
        if (context.hasParam(LootContextParams.BLOCK_STATE)) return loot;
        // Empty stacks short-circuit before strip is called, and removeIf edits the same list that
        // is then returned.
        loot.removeIf(stack -> !stack.isEmpty()
                && ClosedEnchantments.strip(stack, ClosedEnchantments.Source.LOOT));
        return loot;
    }

    @Override public MapCodec<? extends IGlobalLootModifier> codec() { return CODEC; }
}
