// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.nbt;

import java.util.UUID;

/** Any tag that holds one immutable value: a number, a string or a UUID. */
public record ValueTag(byte getId, Object value) implements Tag {
    public static ValueTag of(Object value) {
        int id = value instanceof Byte ? TAG_BYTE : value instanceof Short ? TAG_SHORT : value instanceof Integer ? TAG_INT
                : value instanceof Long ? TAG_LONG : value instanceof Float ? TAG_FLOAT : value instanceof Double ? TAG_DOUBLE
                : value instanceof String ? TAG_STRING : value instanceof UUID ? TAG_INT_ARRAY : -1;
        if (id < 0) throw new IllegalArgumentException("Not a tag value: " + value);
        return new ValueTag((byte) id, value);
    }

    public Number asNumber() { return value instanceof Number n ? n : 0; }

    @Override public Tag copy() { return this; }

    @Override public String toString() { return String.valueOf(value); }
}
