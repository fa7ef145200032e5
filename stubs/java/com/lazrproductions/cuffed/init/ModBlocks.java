// Stand-in for the Cuffed mod's API, not the real class.
package com.lazrproductions.cuffed.init;

import com.lazrproductions.cuffed.blocks.PilloryBlock;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class ModBlocks {
    public static final Supplier<Block> REINFORCED_STONE = block("reinforced_stone", 6.0F);
    public static final Supplier<Block> REINFORCED_SMOOTH_STONE = block("reinforced_smooth_stone", 6.0F);
    public static final Supplier<Block> REINFORCED_STONE_STAIRS = block("reinforced_stone_stairs", 6.0F);
    public static final Supplier<Block> REINFORCED_STONE_SLAB = block("reinforced_stone_slab", 6.0F);
    public static final Supplier<Block> REINFORCED_STONE_CHISELED = block("reinforced_stone_chiseled", 6.0F);
    public static final Supplier<Block> REINFORCED_BARS = block("reinforced_bars", 6.0F);
    public static final Supplier<Block> REINFORCED_BARS_GAPPED = block("reinforced_bars_gapped", 6.0F);
    public static final Supplier<Block> SAFE = block("safe", 6.0F);
    public static final Supplier<Block> BUNK = block("bunk", 6.0F);
    public static final Supplier<Block> CELL_DOOR = block("cell_door", 5.0F);
    public static final Supplier<Block> REINFORCED_LAMP = block("reinforced_lamp", 3.0F);
    public static final Supplier<Block> PILLORY = register("pillory", new PilloryBlock(Block.Properties.of().strength(2.0F)));

    private ModBlocks() {}

    private static Supplier<Block> block(String name, float hardness) { return register(name, new Block(Block.Properties.of().strength(hardness))); }

    private static Supplier<Block> register(String name, Block block) {
        BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath("cuffed", name), block);
        return () -> block;
    }
}
