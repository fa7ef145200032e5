// Stand-in for NeoForge, not the real class.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

/** Mod-bus event: adds HUD layers. */
public class RegisterGuiLayersEvent extends Event {
    public void registerAboveAll(ResourceLocation id, LayeredDraw.Layer layer) { Minecraft.getInstance().gui.addLayer(id, layer); }
}
