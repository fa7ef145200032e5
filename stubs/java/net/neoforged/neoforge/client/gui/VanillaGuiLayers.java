// Stand-in for NeoForge, not the real class.
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.ResourceLocation;

public final class VanillaGuiLayers {
    public static final ResourceLocation DEBUG_OVERLAY = ResourceLocation.withDefaultNamespace("debug_overlay");

    private VanillaGuiLayers() {}
}
