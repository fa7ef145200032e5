/*
 * Keeps the enchantments of the item a wall restraint was placed from, so they survive saving,
 * loading and turning the block back into an item. When placed, applyImplicitComponents copies the
 * item's ENCHANTMENTS component in. When the block becomes an item again,
 * collectImplicitComponents hands that component back. saveAdditional and loadAdditional store the
 * same set as an NBT "Enchantments" entry through the ItemEnchantments codec. enchantLevel lets
 * other code read one enchantment's level from the stored set.
 */
package com.example.cuffedaddon.blocks;

import com.example.cuffedaddon.init.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class WallRestraintBlockEntity extends BlockEntity {
    private ItemEnchantments enchantments = ItemEnchantments.EMPTY;

    public WallRestraintBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.WALL_RESTRAINT.get(), pos, state);
    }


    public ItemEnchantments getEnchantments() {
        return this.enchantments;
    }

    /**
     * Scans the stored holders for one matching the key and returns its level; gives 0 when that
     * enchantment is absent, including when the set is empty.
     */
    public int enchantLevel(ResourceKey<Enchantment> key) {
        for (Holder<Enchantment> e : this.enchantments.keySet()) {
            if (e.is(key)) {
                return this.enchantments.getLevel(e);
            }
        }
        return 0;
    }

    @Override
    protected void applyImplicitComponents(DataComponentInput pComponentInput) {
        super.applyImplicitComponents(pComponentInput);
        this.enchantments = pComponentInput.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder pComponents) {
        super.collectImplicitComponents(pComponents);
        // An empty set is not collected, so an item from an unenchanted block carries no
        // enchantment component.
        if (!this.enchantments.isEmpty()) {
            pComponents.set(DataComponents.ENCHANTMENTS, this.enchantments);
        }
    }

    @Override
    public void removeComponentsFromTag(CompoundTag tag) {
        super.removeComponentsFromTag(tag);
        // Strips the NBT copy, since the enchantments already travel as the ENCHANTMENTS component
        // collected above.
        tag.remove("Enchantments");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        if (!this.enchantments.isEmpty()) {
            // If encoding fails, result() is empty and no entry is written.
            ItemEnchantments.CODEC.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), this.enchantments)
                    .result().ifPresent(enchanted -> tag.put("Enchantments", enchanted));
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing or unparsable entry resets the field to EMPTY rather than keeping the previous
        // set.
        this.enchantments = tag.contains("Enchantments")
                ? ItemEnchantments.CODEC.parse(registries.createSerializationContext(NbtOps.INSTANCE),
                        tag.get("Enchantments")).result().orElse(ItemEnchantments.EMPTY)
                : ItemEnchantments.EMPTY;
    }
}
