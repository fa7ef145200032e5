package com.example.cuffedaddon.restraints;

import net.minecraft.resources.ResourceLocation;

/** A bundle taped over the head; it blinds. */
public final class BundleDuctTapeRestraint {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("cuffedaddon", "bundle_duct_tape");

    private BundleDuctTapeRestraint() {}
}
