// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import javax.annotation.Nullable;

/** A kind of item data; one with a codec is saved with the stack. */
public final class DataComponentType<T> {
    private final String name;
    @Nullable private final Codec<T> codec;

    public DataComponentType(String name, @Nullable Codec<T> codec) {
        this.name = name;
        this.codec = codec;
    }

    @Nullable public Codec<T> codec() { return codec; }

    @Override public String toString() { return name; }
}
