/*
 * Holds only the sleep mask restraint's id in the cuffedaddon namespace, and cannot be
 * instantiated.
 */
package com.example.cuffedaddon.restraints;

import net.minecraft.resources.ResourceLocation;

/** A sleep mask; it blinds. */
public final class SleepMaskRestraint {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("cuffedaddon", "sleep_mask");

    private SleepMaskRestraint() {}
}
