package com.example.cuffedaddon.restraints;

import net.minecraft.resources.ResourceLocation;

/** The hood of a straitjacket; it blinds. */
public final class StraitjacketHeadRestraint {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("cuffedaddon", "straitjacket_head");

    private StraitjacketHeadRestraint() {}
}
