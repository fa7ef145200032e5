/*
 * Tells one client whether its own player is held in a player picker, and keeps that flag in a
 * static field for client code to read. The server sends it; for example,
 * PlayerPickerUtil.releasePicked sends false. The handler copies the value on the main thread, and
 * isPickedSelf returns it until the next packet replaces it.
 */
package com.example.cuffedaddon.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server to one client: whether that client's player is held in a player picker, kept on the client.
 */
public record PlayerPickedSelfSyncPacket(boolean picked) implements CustomPacketPayload {

    public static final Type<PlayerPickedSelfSyncPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("cuffedaddon", "player_picked_self_sync_packet"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PlayerPickedSelfSyncPacket> STREAM_CODEC =
            StreamCodec.of((buf, m) -> buf.writeBoolean(m.picked), buf -> new PlayerPickedSelfSyncPacket(buf.readBoolean()));

    /** Client side: the last value received. */
    private static boolean pickedSelf;

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    /**
     * Returns false before any packet has arrived.
     */
    public static boolean isPickedSelf() {
        return pickedSelf;
    }

    public static void handle(PlayerPickedSelfSyncPacket m, IPayloadContext context) {
        // The write is queued onto the main thread so that code there reads the flag without
        // racing the network thread.
        context.enqueueWork(() -> pickedSelf = m.picked);
    }
}
