/*
 * Client-to-server record carrying the sender's pole pose mode and yaw. On the server the handler
 * queues a call to PolePoseSync.onReport with the sending player. Mode is written as a VarInt and
 * yaw as a float, and decode reads them back in that same order.
 */
package com.example.cuffedaddon.network;

import com.example.cuffedaddon.pole.PolePoseSync;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client to server: the sender reports its pole pose mode and yaw.
 */
public record PolePoseReportPacket(int mode, float yaw) implements CustomPacketPayload {

    /**
     * These are the mode values FREE, ILLUSION and JUMP_RELEASED. Decode does not check the range,
     * so any int that is read is passed on to onReport.
     */
    public static final int FREE = 0;
    public static final int ILLUSION = 1;
    public static final int JUMP_RELEASED = 2;

    public static final Type<PolePoseReportPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("cuffedaddon", "pole_pose_report_packet"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PolePoseReportPacket> STREAM_CODEC =
            StreamCodec.of((buf, m) -> encode(m, buf), buf -> decode(buf));

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void encode(PolePoseReportPacket m, FriendlyByteBuf buf) {
        buf.writeVarInt(m.mode);
        buf.writeFloat(m.yaw);
    }

    public static PolePoseReportPacket decode(FriendlyByteBuf buf) {
        return new PolePoseReportPacket(buf.readVarInt(), buf.readFloat());
    }

    public static void handle(PolePoseReportPacket m, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Reports that do not come from a server player are dropped.
            if (!(context.player() instanceof ServerPlayer player)) return;
            PolePoseSync.onReport(player, m.mode, m.yaw);
        });
    }
}
