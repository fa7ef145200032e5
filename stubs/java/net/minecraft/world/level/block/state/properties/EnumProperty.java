// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    protected EnumProperty(String name, Class<T> type, List<T> values) { super(name, type, values); }

    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> type) {
        return new EnumProperty<>(name, type, List.of(type.getEnumConstants()));
    }
}
