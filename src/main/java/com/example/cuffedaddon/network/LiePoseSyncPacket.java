/*
 * Syncs an entity's lie pose from server to clients as NBT. It reuses StateSyncPacket's codec and
 * handler, with the lie-pose attachment as the target.
 */
package com.example.cuffedaddon.network;

import com.example.cuffedaddon.init.ModAttachments;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server to clients: an entity's lie pose, written into the client's copy.
 */
public record LiePoseSyncPacket(int entityId, CompoundTag tag) implements StateSyncPacket {

    public static final Type<LiePoseSyncPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("cuffedaddon", "lie_pose_sync_packet"));
    /**
     * The record constructor is given to the shared codec to rebuild the packet from the entity id
     * and tag.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LiePoseSyncPacket> STREAM_CODEC = StateSyncPacket.codec(LiePoseSyncPacket::new);

    @Override
    public Type<LiePoseSyncPacket> type() { return TYPE; }

    public static void handle(LiePoseSyncPacket m, IPayloadContext context) {
        // LIE_POSE decides which state on the entity the received tag is loaded into.
        StateSyncPacket.handle(m, context, ModAttachments.LIE_POSE);
    }
}
