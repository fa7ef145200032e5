// Stand-in for NeoForge, not the real class.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Mod-bus event. */
public class RegisterPayloadHandlersEvent extends Event {
    public PayloadRegistrar registrar(String version) { return new PayloadRegistrar(version); }
}
