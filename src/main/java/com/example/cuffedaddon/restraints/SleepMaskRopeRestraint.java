package com.example.cuffedaddon.restraints;

import net.minecraft.resources.ResourceLocation;

/** A sleep mask tied on with rope; it blinds. */
public final class SleepMaskRopeRestraint {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("cuffedaddon", "sleep_mask_rope");

    private SleepMaskRopeRestraint() {}
}
