// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ValueTag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
    /**
     * There is no codec here, so the value is never saved with a stack, while the game gives both
     * the stack-size and damage limits a codec.
     */
    public static final DataComponentType<Integer> MAX_STACK_SIZE = new DataComponentType<>("max_stack_size", null);
    public static final DataComponentType<Integer> MAX_DAMAGE = new DataComponentType<>("max_damage", null);
    public static final DataComponentType<Integer> DAMAGE = new DataComponentType<>("damage", Codec.of(
            (ops, v) -> ValueTag.of(v), (ops, t) -> ((ValueTag) t).asNumber().intValue()));
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("custom_data", Codec.of(
            (ops, v) -> v.copyTag(), (ops, t) -> CustomData.of((CompoundTag) t)));
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = new DataComponentType<>("enchantments", ItemEnchantments.CODEC);
    public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = new DataComponentType<>("stored_enchantments", ItemEnchantments.CODEC);

    private DataComponents() {}

    /** The components saved with a stack. */
    public static final List<DataComponentType<?>> SAVED = List.of(DAMAGE, CUSTOM_DATA, ENCHANTMENTS, STORED_ENCHANTMENTS);
}
