// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public final class EntityType<T extends Entity> {
    public static final EntityType<Entity> PLAYER = register("player");
    public static final EntityType<Entity> ITEM = register("item");
    public static final EntityType<Entity> ZOMBIE = register("zombie");

    private EntityType() {}

    private static EntityType<Entity> register(String name) {
        return BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(name), new EntityType<>());
    }

    public boolean is(TagKey<EntityType<?>> tag) { return tag.contains(BuiltInRegistries.ENTITY_TYPE.getKey(this)); }
}
