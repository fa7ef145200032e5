/*
 * Sends a fake player's full restraint state as NBT. StateSyncPacket supplies the wire format and
 * the client-side apply step, and this packet aims them at the fake-restraint attachment.
 */
package com.example.cuffedaddon.network;

import com.example.cuffedaddon.init.ModAttachments;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server to clients: a fake player's restraints, written into the client's copy.
 */
public record FakeRestraintSyncPacket(int entityId, CompoundTag tag) implements StateSyncPacket {

    public static final Type<FakeRestraintSyncPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("cuffedaddon", "fake_restraint_sync_packet"));
    /**
     * The record constructor is handed to StateSyncPacket.codec to rebuild the packet when it is
     * received.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FakeRestraintSyncPacket> STREAM_CODEC = StateSyncPacket.codec(FakeRestraintSyncPacket::new);

    @Override
    public Type<FakeRestraintSyncPacket> type() { return TYPE; }

    public static void handle(FakeRestraintSyncPacket m, IPayloadContext context) {
        // The FAKE_RESTRAINTS supplier picks which state on the entity receives the tag.
        StateSyncPacket.handle(m, context, ModAttachments.FAKE_RESTRAINTS);
    }
}
