// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    public static final TagKey<DamageType> IS_FIRE = TagKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace("is_fire"));

    static {
        // A fixed list here, while the game loads this tag from data packs.
        for (String type : new String[] {"in_fire", "on_fire", "lava", "hot_floor"}) IS_FIRE.add(ResourceLocation.withDefaultNamespace(type));
    }

    private DamageTypeTags() {}
}
