// Stand-in for Mojang's DataFixerUpper library, not the real class.
package com.mojang.serialization;

import com.google.gson.JsonObject;

import java.util.function.Function;

/** Reads a value from the fields of a JSON object. */
public final class MapCodec<A> {
    private final Function<JsonObject, A> reader;

    public MapCodec(Function<JsonObject, A> reader) { this.reader = reader; }

    public A decode(JsonObject json) { return reader.apply(json); }
}
