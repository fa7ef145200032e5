/*
 * Sends one entity's wall pose from the server to clients as NBT; WallPoseUtil.release sends it to
 * the player and everyone tracking them. It reuses the StateSyncPacket codec and handler. On the
 * client, the handler loads the tag into that entity's WALL_POSE attachment and overwrites every
 * field the pose stores.
 */
package com.example.cuffedaddon.network;

import com.example.cuffedaddon.init.ModAttachments;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server to clients: an entity's wall pose, written into the client's copy.
 */
public record WallPoseSyncPacket(int entityId, CompoundTag tag) implements StateSyncPacket {

    public static final Type<WallPoseSyncPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("cuffedaddon", "wall_pose_sync_packet"));
    public static final StreamCodec<RegistryFriendlyByteBuf, WallPoseSyncPacket> STREAM_CODEC = StateSyncPacket.codec(WallPoseSyncPacket::new);

    @Override
    public Type<WallPoseSyncPacket> type() { return TYPE; }

    public static void handle(WallPoseSyncPacket m, IPayloadContext context) {
        // The client copy becomes exactly what the tag holds, so a tag without the Block key
        // clears the locked block.
        StateSyncPacket.handle(m, context, ModAttachments.WALL_POSE);
    }
}
