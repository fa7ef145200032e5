// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class LootContextParams {
    public static final LootContextParam<BlockState> BLOCK_STATE = new LootContextParam<>("block_state");
    public static final LootContextParam<Entity> THIS_ENTITY = new LootContextParam<>("this_entity");
    public static final LootContextParam<Vec3> ORIGIN = new LootContextParam<>("origin");

    private LootContextParams() {}
}
