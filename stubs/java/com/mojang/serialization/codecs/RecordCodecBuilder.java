// Stand-in for Mojang's DataFixerUpper library, not the real class.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public final class RecordCodecBuilder {
    private RecordCodecBuilder() {}

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, Function<JsonObject, O>> builder) {
        return new MapCodec<>(builder.apply(new Instance<>()));
    }

    public static final class Instance<O> {
    }

    /** One field read from the object. */
    public record P1<T1>(Function<JsonObject, T1> field) {
        public <O> Function<JsonObject, O> apply(Instance<O> instance, Function<T1, O> constructor) {
            return json -> constructor.apply(field.apply(json));
        }
    }
}
