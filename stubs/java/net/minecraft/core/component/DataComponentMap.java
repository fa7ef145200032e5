// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public final class DataComponentMap {
    private final Map<DataComponentType<?>, Object> map;

    private DataComponentMap(Map<DataComponentType<?>, Object> map) { this.map = map; }

    public static Builder builder() { return new Builder(); }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) map.get(type); }

    public Map<DataComponentType<?>, Object> asMap() { return map; }

    public static final class Builder {
        private final Map<DataComponentType<?>, Object> map = new HashMap<>();

        public <T> Builder set(DataComponentType<T> type, T value) {
            // A null value makes build() throw here, where the game's builder removes the type
            // instead.
            map.put(type, value);
            return this;
        }

        public DataComponentMap build() { return new DataComponentMap(Map.copyOf(map)); }
    }
}
