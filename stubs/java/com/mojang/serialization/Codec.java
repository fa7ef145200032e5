// Stand-in for Mojang's DataFixerUpper library, not the real class.
package com.mojang.serialization;

import java.util.function.BiFunction;

import net.minecraft.nbt.Tag;

/** Converts a value to and from a tag; a failure comes back as an error result. */
public interface Codec<A> {
    Tag write(DynamicOps<?> ops, A value);

    A read(DynamicOps<?> ops, Tag tag);

    static <A> Codec<A> of(BiFunction<DynamicOps<?>, A, Tag> writer, BiFunction<DynamicOps<?>, Tag, A> reader) {
        return new Codec<>() {
            @Override public Tag write(DynamicOps<?> ops, A value) { return writer.apply(ops, value); }

            @Override public A read(DynamicOps<?> ops, Tag tag) { return reader.apply(ops, tag); }
        };
    }

    @SuppressWarnings("unchecked")
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        try {
            return DataResult.success((T) write(ops, value));
        } catch (RuntimeException e) {
            return DataResult.error(e::toString);
        }
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        try {
            return DataResult.success(read(ops, (Tag) input));
        } catch (RuntimeException e) {
            return DataResult.error(e::toString);
        }
    }
}
