// Stand-in for NeoForge, not the real class.
package net.neoforged.neoforge.network.registration;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/** Records each payload's codec, handler and direction, under one protocol version. */
public class PayloadRegistrar {
    private static final Map<ResourceLocation, Entry<?>> ENTRIES = new LinkedHashMap<>();
    private final String version;

    public PayloadRegistrar(String version) { this.version = version; }

    public record Entry<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler,
                                                      boolean toClient, String version) {
    }

    public static Map<ResourceLocation, Entry<?>> entries() { return ENTRIES; }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        // The version is only recorded here; NeoForge compares it with the other side's when they
        // connect.
        return add(type, new Entry<>(codec, handler, true, version));
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(type, new Entry<>(codec, handler, false, version));
    }

    private PayloadRegistrar add(CustomPacketPayload.Type<?> type, Entry<?> entry) {
        if (ENTRIES.putIfAbsent(type.id(), entry) != null) throw new IllegalStateException("Payload registered twice: " + type.id());
        return this;
    }
}
