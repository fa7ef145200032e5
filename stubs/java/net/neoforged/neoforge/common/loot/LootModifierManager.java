// Stand-in for NeoForge, not the real class.
package net.neoforged.neoforge.common.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

/** The global loot modifiers loaded from data, applied in order to every loot roll. */
public final class LootModifierManager {
    private static final List<IGlobalLootModifier> MODIFIERS = new ArrayList<>();

    private LootModifierManager() {}

    public static void add(IGlobalLootModifier modifier) { MODIFIERS.add(modifier); }

    public static List<IGlobalLootModifier> getAllLootMods() { return List.copyOf(MODIFIERS); }

    public static ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> loot, LootContext context) {
        for (IGlobalLootModifier modifier : MODIFIERS) loot = modifier.apply(loot, context);
        return loot;
    }
}
