// Stand-in for NeoForge, not the real class.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class RenderGuiLayerEvent extends Event {
    private final ResourceLocation name;
    private final GuiGraphics graphics;

    protected RenderGuiLayerEvent(ResourceLocation name, GuiGraphics graphics) {
        this.name = name;
        this.graphics = graphics;
    }

    public ResourceLocation getName() { return name; }

    public GuiGraphics getGuiGraphics() { return graphics; }

    public static class Pre extends RenderGuiLayerEvent implements ICancellableEvent {
        public Pre(ResourceLocation name, GuiGraphics graphics) { super(name, graphics); }
    }
}
