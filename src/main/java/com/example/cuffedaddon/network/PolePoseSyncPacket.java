/*
 * Client-bound record that tells receivers one player's pole state as a UUID, a stuck flag and a
 * yaw, written and read in that order. On receipt the handler queues PoleRestraint.setRemotePose
 * with the three values on the client's main thread. NetworkHandler pairs it with the server-bound
 * PolePoseReportPacket.
 */
package com.example.cuffedaddon.network;

import com.example.cuffedaddon.pole.PoleRestraint;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server to clients: whether a player is stuck to the pole, and their yaw.
 */
public record PolePoseSyncPacket(UUID player, boolean stuck, float yaw) implements CustomPacketPayload {

    public static final Type<PolePoseSyncPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("cuffedaddon", "pole_pose_sync_packet"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PolePoseSyncPacket> STREAM_CODEC =
            StreamCodec.of((buf, m) -> encode(m, buf), buf -> decode(buf));

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void encode(PolePoseSyncPacket m, FriendlyByteBuf buf) {
        buf.writeUUID(m.player);
        buf.writeBoolean(m.stuck);
        buf.writeFloat(m.yaw);
    }

    public static PolePoseSyncPacket decode(FriendlyByteBuf buf) {
        return new PolePoseSyncPacket(buf.readUUID(), buf.readBoolean(), buf.readFloat());
    }

    /**
     * No player check is made here, because the payload is registered playToClient and the UUID
     * names the subject, not the receiver.
     */
    public static void handle(PolePoseSyncPacket m, IPayloadContext context) {
        context.enqueueWork(() ->
                PoleRestraint.setRemotePose(m.player, m.stuck, m.yaw));
    }
}
