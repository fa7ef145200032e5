package com.example.cuffedaddon.restraints;

import net.minecraft.resources.ResourceLocation;

/** A sleep mask taped on; it blinds. */
public final class SleepMaskDuctTapeRestraint {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("cuffedaddon", "sleep_mask_duct_tape");

    private SleepMaskDuctTapeRestraint() {}
}
