// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.shapes.Shapes;

/**
 * The fence and wall are plain blocks with no connection properties, and the end rod has no
 * collision. In the game, fences and walls connect to their neighbours and the end rod has a thin
 * collision box.
 */
public final class Blocks {
    public static final Block AIR = register("air", new Block(Block.Properties.of().noCollission()), null);
    public static final Block STONE = register("stone", new Block(Block.Properties.of().strength(1.5F)), null);
    public static final Block OAK_FENCE = register("oak_fence", new Block(Block.Properties.of().strength(2.0F)), BlockTags.FENCES);
    public static final Block COBBLESTONE_WALL = register("cobblestone_wall", new Block(Block.Properties.of().strength(2.0F)), BlockTags.WALLS);
    public static final Block IRON_BARS = register("iron_bars", new Block(Block.Properties.of().strength(5.0F)), null);
    public static final Block WHITE_CARPET = register("white_carpet", new Block(Block.Properties.of().shape(Shapes.box(0, 0, 0, 1, 0.0625, 1))), null);
    public static final Block END_ROD = register("end_rod", new Block(Block.Properties.of().noCollission()) {
        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder builder) { builder.add(BlockStateProperties.FACING); }
    }, null);
    public static final Block DISPENSER = register("dispenser", new DispenserBlock(Block.Properties.of().strength(3.5F)), null);

    private Blocks() {}

    private static Block register(String name, Block block, TagKey<Block> tag) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        if (tag != null) tag.add(id);
        return BuiltInRegistries.BLOCK.register(id, block);
    }
}
