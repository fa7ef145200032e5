// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

/** The HUD: its layers in order, each wrapped in the layer events (a cancelled Pre skips the layer). */
public class Gui {
    public int rightHeight = 39;
    private final List<Map.Entry<ResourceLocation, LayeredDraw.Layer>> layers = new ArrayList<>(List.of(
            Map.entry(VanillaGuiLayers.DEBUG_OVERLAY, (g, d) -> g.drawString(Minecraft.getInstance().font, Component.literal("Debug: XYZ"), 2, 2, 0xFFFFFF, true))));

    public void addLayer(ResourceLocation id, LayeredDraw.Layer layer) { layers.add(Map.entry(id, layer)); }

    public List<ResourceLocation> layerIds() { return layers.stream().map(Map.Entry::getKey).toList(); }

    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        for (Map.Entry<ResourceLocation, LayeredDraw.Layer> layer : layers) {
            if (NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(layer.getKey())).isCanceled()) continue;
            layer.getValue().render(graphics, deltaTracker);
        }
    }
}
