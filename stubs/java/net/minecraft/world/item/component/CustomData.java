// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.item.component;

import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** Free-form item data; the tag is kept as a private copy. */
public final class CustomData {
    public static final CustomData EMPTY = new CustomData(new CompoundTag());
    private final CompoundTag tag;

    private CustomData(CompoundTag tag) { this.tag = tag; }

    public static CustomData of(CompoundTag tag) { return new CustomData(tag.copy()); }

    public CompoundTag copyTag() { return tag.copy(); }

    public boolean isEmpty() { return tag.isEmpty(); }

    /** Edits a copy of the stack's data; data left empty removes the component. */
    public static void update(DataComponentType<CustomData> type, ItemStack stack, Consumer<CompoundTag> edit) {
        CompoundTag copy = stack.getOrDefault(type, EMPTY).copyTag();
        edit.accept(copy);
        if (copy.isEmpty()) stack.remove(type);
        else stack.set(type, of(copy));
    }

    @Override public boolean equals(Object o) { return o instanceof CustomData c && c.tag.equals(tag); }

    @Override public int hashCode() { return tag.hashCode(); }

    @Override public String toString() { return tag.toString(); }
}
