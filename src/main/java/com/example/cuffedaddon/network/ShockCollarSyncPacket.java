/*
 * Sends one entity's shock collar state from the server to clients as NBT. The shared
 * StateSyncPacket codec writes the entity id and then the tag. The shared handler finds the entity
 * in the client's level and loads the tag into its COLLAR attachment. It skips entities the client
 * does not know.
 */
package com.example.cuffedaddon.network;

import com.example.cuffedaddon.init.ModAttachments;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server to clients: the shock collar an entity wears, written into the client's copy.
 */
public record ShockCollarSyncPacket(int entityId, CompoundTag tag) implements StateSyncPacket {

    public static final Type<ShockCollarSyncPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("cuffedaddon", "shock_collar_sync_packet"));
    /**
     * Built from the record constructor, so the component order (entity id, then tag) matches the
     * order the codec reads them.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ShockCollarSyncPacket> STREAM_CODEC = StateSyncPacket.codec(ShockCollarSyncPacket::new);

    @Override
    public Type<ShockCollarSyncPacket> type() { return TYPE; }

    public static void handle(ShockCollarSyncPacket m, IPayloadContext context) {
        StateSyncPacket.handle(m, context, ModAttachments.COLLAR);
    }
}
