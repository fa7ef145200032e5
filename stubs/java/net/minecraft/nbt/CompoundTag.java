// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }

    @Nullable public Tag put(String key, Tag tag) { return tags.put(key, tag); }

    @Nullable public Tag get(String key) { return tags.get(key); }

    public void putByte(String key, byte v) { put(key, ValueTag.of(v)); }

    public void putInt(String key, int v) { put(key, ValueTag.of(v)); }

    public void putLong(String key, long v) { put(key, ValueTag.of(v)); }

    public void putFloat(String key, float v) { put(key, ValueTag.of(v)); }

    public void putDouble(String key, double v) { put(key, ValueTag.of(v)); }

    public void putString(String key, String v) { put(key, ValueTag.of(v)); }

    public void putBoolean(String key, boolean v) { putByte(key, (byte) (v ? 1 : 0)); }

    /**
     * A UUID is stored here as the UUID object itself under the int-array id; the game stores an
     * array of four ints, and its hasUUID checks for that shape.
     */
    public void putUUID(String key, UUID v) { put(key, ValueTag.of(v)); }

    private Number number(String key) { return tags.get(key) instanceof ValueTag v ? v.asNumber() : 0; }

    public byte getByte(String key) { return number(key).byteValue(); }

    public int getInt(String key) { return number(key).intValue(); }

    public long getLong(String key) { return number(key).longValue(); }

    public float getFloat(String key) { return number(key).floatValue(); }

    public double getDouble(String key) { return number(key).doubleValue(); }

    public boolean getBoolean(String key) { return getByte(key) != 0; }

    public String getString(String key) { return tags.get(key) instanceof ValueTag v && v.value() instanceof String s ? s : ""; }

    public boolean hasUUID(String key) { return tags.get(key) instanceof ValueTag v && v.value() instanceof UUID; }

    public UUID getUUID(String key) {
        if (!hasUUID(key)) throw new IllegalArgumentException("No UUID under " + key);
        return (UUID) ((ValueTag) tags.get(key)).value();
    }

    /** The stored compound, or a new empty one that is not stored. */
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    /** The stored list of that element type, or a new empty one. */
    public ListTag getList(String key, int type) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.get(0).getId() == type) ? l : new ListTag();
    }

    public boolean contains(String key) { return tags.containsKey(key); }

    public boolean contains(String key, int type) {
        Tag t = tags.get(key);
        return t != null && (t.getId() == type || type == TAG_ANY_NUMERIC && t instanceof ValueTag v && v.value() instanceof Number);
    }

    public void remove(String key) { tags.remove(key); }

    public Set<String> getAllKeys() { return tags.keySet(); }

    public int size() { return tags.size(); }

    public boolean isEmpty() { return tags.isEmpty(); }

    @Override
    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.put(k, v.copy()));
        return c;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }

    @Override public int hashCode() { return tags.hashCode(); }

    /**
     * Prints the Java map form, such as {a=1}, not the game's SNBT text.
     */
    @Override public String toString() { return tags.toString(); }
}
