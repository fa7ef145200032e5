package com.example.cuffedaddon.network;

import com.example.cuffedaddon.client.RestraintTimerClient;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server to one client: the restraint timer's remaining seconds.
 *
 * The value is written offset by two, so markers down to {@link #WAITING}
 * travel as non-negative VarInts.
 */
public class RestraintTimerSyncPacket implements CustomPacketPayload {

    public static final Type<RestraintTimerSyncPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("cuffedaddon", "restraint_timer_sync_packet"));
    public static final StreamCodec<RegistryFriendlyByteBuf, RestraintTimerSyncPacket> STREAM_CODEC =
            StreamCodec.of((buf, m) -> encode(m, buf), RestraintTimerSyncPacket::decode);

    /**
     * WAITING travels as 0 on the wire because of the offset of two.
     */
    public static final int WAITING = -2;

    /** Seconds remaining, or a negative marker such as {@link #WAITING}. */
    private final int seconds;

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public RestraintTimerSyncPacket(int seconds) { this.seconds = seconds; }

    public static void encode(RestraintTimerSyncPacket m, RegistryFriendlyByteBuf buf) {
        // For example, WAITING (-2) is sent as 0, zero seconds as 2 and 90 seconds as 92.
        buf.writeVarInt(m.seconds + 2);
    }

    public static RestraintTimerSyncPacket decode(RegistryFriendlyByteBuf buf) {
        // This must subtract the same 2 that encode adds, or every value arrives shifted.
        return new RestraintTimerSyncPacket(buf.readVarInt() - 2);
    }

    public static void handle(RestraintTimerSyncPacket m, IPayloadContext context) {
        // The value is handed to the client-side timer on the client's main thread.
        context.enqueueWork(() -> RestraintTimerClient.setRemaining(m.seconds));
    }
}
