// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/** A block's properties; its first state holds each property's first value. */
public final class StateDefinition {
    /**
     * The game sorts these by name, not add order.
     */
    private final Map<String, Property<?>> properties;
    private final BlockState any;

    private StateDefinition(Block owner, Map<String, Property<?>> properties) {
        this.properties = properties;
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        properties.values().forEach(p -> values.put(p, p.getPossibleValues().get(0)));
        this.any = new BlockState(owner, values);
    }

    @Nullable public Property<?> getProperty(String name) { return properties.get(name); }

    public BlockState any() { return any; }

    public static final class Builder {
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder add(Property<?>... added) {
            // A repeated name replaces the earlier one; the game throws IllegalArgumentException.
            for (Property<?> p : added) properties.put(p.getName(), p);
            return this;
        }

        public StateDefinition create(Block owner) { return new StateDefinition(owner, properties); }
    }
}
