// Stand-in for the Cuffed mod's API, not the real class.
package com.lazrproductions.cuffed.entity.base;

import net.minecraft.resources.ResourceLocation;

/** The restraint ids of an entity, as synced to clients ("minecraft:air" when none). */
public interface IRestrainableEntity {
    ResourceLocation getArmRestraintId();

    ResourceLocation getHeadRestraintId();
}
