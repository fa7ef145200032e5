// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.loot.LootModifierManager;

/** A loot table with fixed contents; each roll passes through the global loot modifiers, as NeoForge does. */
public record LootTable(List<ItemStack> contents) {
    public ObjectArrayList<ItemStack> getRandomItems(LootContext context) {
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        contents.forEach(s -> loot.add(s.copy()));
        return LootModifierManager.apply(loot, context);
    }
}
