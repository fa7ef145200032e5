// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.level.block;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Keeps one collision shape for every state and ignores the state passed in, where the game's
 * collision shape can differ from state to state.
 */
public class Block implements ItemLike {
    private float destroyTime;
    private final VoxelShape shape;
    private final StateDefinition stateDefinition;
    private final BlockState defaultState;

    public Block(Properties properties) {
        this.destroyTime = properties.destroyTime;
        this.shape = properties.shape;
        StateDefinition.Builder builder = new StateDefinition.Builder();
        createBlockStateDefinition(builder);
        this.stateDefinition = builder.create(this);
        this.defaultState = stateDefinition.any();
    }

    protected void createBlockStateDefinition(StateDefinition.Builder builder) {}

    public final BlockState defaultBlockState() { return defaultState; }

    public StateDefinition getStateDefinition() { return stateDefinition; }

    @Override public Item asItem() { return BlockItem.byBlock(this); }

    /** The hardness; other mods (Cuffed's config) may change it at run time. */
    public float getDestroyTime() { return destroyTime; }

    public void setDestroyTime(float destroyTime) { this.destroyTime = destroyTime; }

    public VoxelShape getCollisionShape(BlockState state) { return shape; }

    public static class Properties {
        float destroyTime;
        VoxelShape shape = Shapes.block();

        public static Properties of() { return new Properties(); }

        public Properties strength(float hardness) {
            destroyTime = hardness;
            return this;
        }

        public Properties noCollission() { return shape(Shapes.empty()); }

        public Properties shape(VoxelShape collision) {
            shape = collision;
            return this;
        }
    }
}
