/*
 * Syncs the necklace an entity wears from server to clients as NBT. NecklaceUtil.sync builds it
 * from the NECKLACE attachment's serialized state, and StateSyncPacket's codec and handler carry
 * it.
 */
package com.example.cuffedaddon.network;

import com.example.cuffedaddon.init.ModAttachments;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server to clients: the necklace an entity wears, written into the client's copy.
 */
public record NecklaceSyncPacket(int entityId, CompoundTag tag) implements StateSyncPacket {

    public static final Type<NecklaceSyncPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("cuffedaddon", "necklace_sync_packet"));
    /**
     * The record constructor is given to the shared codec to rebuild the packet from the entity id
     * and tag.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, NecklaceSyncPacket> STREAM_CODEC = StateSyncPacket.codec(NecklaceSyncPacket::new);

    @Override
    public Type<NecklaceSyncPacket> type() { return TYPE; }

    public static void handle(NecklaceSyncPacket m, IPayloadContext context) {
        // NECKLACE decides which state on the entity the received tag is loaded into.
        StateSyncPacket.handle(m, context, ModAttachments.NECKLACE);
    }
}
