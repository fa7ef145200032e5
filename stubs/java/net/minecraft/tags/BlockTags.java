// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    /**
     * Both tags stay empty here, while the game fills them from data packs.
     */
    public static final TagKey<Block> FENCES = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("fences"));
    public static final TagKey<Block> WALLS = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("walls"));

    private BlockTags() {}
}
