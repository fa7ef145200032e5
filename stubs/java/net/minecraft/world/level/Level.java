// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/** A level: a map of block states and block entities (saved and loaded by its server level), and a list of entities. */
public abstract class Level {
    /**
     * Has no chunks or level data. Every position counts as loaded, the build floor and spawn
     * point are fixed for every dimension, the nether included, and a played sound is only
     * appended to the list. In the game these come from the loaded chunks, the dimension type and
     * the saved level data, and sounds reach nearby players.
     */
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private final BlockPos spawn = new BlockPos(0, 64, 0);
    /** Sounds played, newest last. */
    public final List<SoundEvent> sounds = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public boolean isClientSide() { return clientSide; }

    public ResourceKey<Level> dimension() { return dimension; }

    @Nullable public MinecraftServer getServer() { return null; }

    public HolderLookup.Provider registryAccess() { return BuiltInRegistries.ACCESS; }

    public DamageSources damageSources() { return damageSources; }

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    /** Sets a state; a new block that has a block entity gets a fresh one. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        if (old.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntity be = entityBlock.newBlockEntity(pos, state);
                be.setLevel(this);
                blockEntities.put(pos, be);
            }
        }
        // The result is always true here and the flags are ignored. The game returns false when
        // the state does not change, and it uses the flags for neighbour updates and client sync.
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    @Nullable public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public boolean isLoaded(BlockPos pos) { return true; }

    /** Breaks the block; it drops what its loot table gives. */
    public boolean destroyBlock(BlockPos pos, boolean drop) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (drop) {
            for (ItemStack stack : LootTable.blockDrops(state, getBlockEntity(pos))) {
                // Each drop spawns exactly at the block centre with no break effects. The game
                // adds a small random offset to each drop and plays the block's break particles
                // and sound.
                addFreshEntity(new ItemEntity(this, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
            }
        }
        return setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
    }

    /** The blocks as the game's chunks keep them: each state by block id and property values, with its block entity's own save. */
    public CompoundTag saveBlocks(HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        blocks.forEach((pos, state) -> {
            CompoundTag tag = new CompoundTag();
            tag.putLong("Pos", pos.asLong());
            tag.putString("Name", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
            CompoundTag properties = new CompoundTag();
            state.getValues().forEach((property, value) -> properties.putString(property.getName(), value.toString()));
            tag.put("Properties", properties);
            BlockEntity be = blockEntities.get(pos);
            if (be != null) tag.put("BlockEntity", be.saveWithoutMetadata(registries));
            list.add(tag);
        });
        CompoundTag saved = new CompoundTag();
        saved.put("Blocks", list);
        return saved;
    }

    /** Puts back the blocks of {@link #saveBlocks}; each new block entity loads its own save. */
    public void loadBlocks(CompoundTag saved, HolderLookup.Provider registries) {
        ListTag list = saved.getList("Blocks", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.getCompound(i);
            BlockState state = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(tag.getString("Name"))).defaultBlockState();
            CompoundTag properties = tag.getCompound("Properties");
            for (String name : properties.getAllKeys()) {
                state = withValue(state, state.getBlock().getStateDefinition().getProperty(name), properties.getString(name));
            }
            BlockPos pos = BlockPos.of(tag.getLong("Pos"));
            setBlock(pos, state, 3);
            BlockEntity be = getBlockEntity(pos);
            if (be != null) be.loadWithComponents(tag.getCompound("BlockEntity"), registries);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BlockState withValue(BlockState state, Property property, String value) {
        for (Object v : property.getPossibleValues()) if (v.toString().equals(value)) return state.setValue(property, (Comparable) v);
        return state;
    }

    public int getMinBuildHeight() { return -64; }

    public BlockPos getSharedSpawnPos() { return spawn; }

    public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    /** Adds an entity, unless the join event is cancelled. */
    public boolean addFreshEntity(Entity entity) {
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    /** Called by {@link Entity#remove}; tells the leave event. */
    public void removeEntity(Entity entity) {
        if (entities.remove(entity)) NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
    }

    @Nullable
    public Entity getEntity(int id) {
        for (Entity e : entities) if (e.getId() == id) return e;
        return null;
    }

    public List<Entity> getEntities() { return List.copyOf(entities); }

    /** One tick of every entity, wrapped in the entity tick events. */
    public void tickEntities() {
        for (Entity entity : getEntities()) {
            if (entity.isRemoved() || NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity)).isCanceled()) continue;
            entity.tick();
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
    }
}
