// Stand-in for NeoForge, not the real class.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class RenderGuiEvent extends Event {
    public static class Pre extends RenderGuiEvent {
    }
}
