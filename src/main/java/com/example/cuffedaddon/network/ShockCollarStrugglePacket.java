/*
 * Signals from a client that its player is struggling, and carries no data. On the server the
 * handler checks the sender with ShockCollarUtil.isCollared. A collared sender takes one point of
 * magic damage for each packet.
 */
package com.example.cuffedaddon.network;

import com.example.cuffedaddon.collar.ShockCollarUtil;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client to server with no payload: the sender struggles; a collared sender is shocked.
 */
public class ShockCollarStrugglePacket implements CustomPacketPayload {

    public static final Type<ShockCollarStrugglePacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("cuffedaddon", "shock_collar_struggle_packet"));
    /**
     * Nothing is written or read, and each decode makes a fresh, empty instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ShockCollarStrugglePacket> STREAM_CODEC =
            StreamCodec.of((buf, m) -> {}, buf -> new ShockCollarStrugglePacket());

    /** Magic damage dealt by one shock. */
    private static final float SHOCK = 1.0F;

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(ShockCollarStrugglePacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            // One point of health is half a heart. Players without a collar, and contexts without
            // a ServerPlayer, take nothing.
            if (context.player() instanceof ServerPlayer player && ShockCollarUtil.isCollared(player)) {
                player.hurt(player.damageSources().magic(), SHOCK);
            }
        });
    }
}
