// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.neoforged.neoforge.common.loot.LootModifierManager;

/** A loot table with fixed contents; each roll passes through the global loot modifiers, as NeoForge does. */
public record LootTable(List<ItemStack> contents) {
    /** The blocks' loot tables, loaded from the mods' data; a block without one drops nothing. */
    private static final Map<Block, List<BlockEntry>> BLOCKS = new HashMap<>();

    /** An item entry of a block's table, with the components its copy_components function takes from the block entity. */
    public record BlockEntry(Item item, List<DataComponentType<?>> copied) {}

    public static void addBlockTable(Block block, List<BlockEntry> entries) { BLOCKS.put(block, entries); }

    /** What a broken block drops: a roll of its table, with the block state known. */
    @SuppressWarnings("unchecked")
    public static ObjectArrayList<ItemStack> blockDrops(BlockState state, @Nullable BlockEntity blockEntity) {
        List<ItemStack> stacks = new ArrayList<>();
        DataComponentMap components = blockEntity == null ? DataComponentMap.builder().build() : blockEntity.collectComponents();
        for (BlockEntry entry : BLOCKS.getOrDefault(state.getBlock(), List.of())) {
            ItemStack stack = new ItemStack(entry.item());
            for (DataComponentType<?> type : entry.copied()) {
                Object value = components.get(type);
                if (value != null) stack.set((DataComponentType<Object>) type, value);
            }
            stacks.add(stack);
        }
        return new LootTable(stacks).getRandomItems(new LootContext(Map.of(LootContextParams.BLOCK_STATE, state)));
    }

    public ObjectArrayList<ItemStack> getRandomItems(LootContext context) {
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        contents.forEach(s -> loot.add(s.copy()));
        return LootModifierManager.apply(loot, context);
    }
}
