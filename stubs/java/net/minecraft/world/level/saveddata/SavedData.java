// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.level.saveddata;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.datafix.DataFixTypes;

/** Data kept with a level and written to its data folder when dirty. */
public abstract class SavedData {
    private boolean dirty;

    public abstract CompoundTag save(CompoundTag tag, HolderLookup.Provider registries);

    public void setDirty() { setDirty(true); }

    public void setDirty(boolean dirty) { this.dirty = dirty; }

    public boolean isDirty() { return dirty; }

    public record Factory<T extends SavedData>(Supplier<T> constructor, BiFunction<CompoundTag, HolderLookup.Provider, T> deserializer,
                                              @Nullable DataFixTypes type) {
    }
}
