// Stand-in for NeoForge, not the real class.
package net.neoforged.neoforge.network.handling;

public interface IPayloadHandler<T> {
    void handle(T payload, IPayloadContext context);
}
