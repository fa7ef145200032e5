// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/** A kind of damage, named by its damage type id. */
public record DamageSource(ResourceLocation type) {
    public boolean is(TagKey<DamageType> tag) { return tag.contains(type); }
}
