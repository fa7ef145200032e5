package com.example.cuffedaddon.restraints;

import net.minecraft.resources.ResourceLocation;

/** A bundle tied over the head with rope; it blinds. */
public final class BundleRopeRestraint {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("cuffedaddon", "bundle_rope");

    private BundleRopeRestraint() {}
}
