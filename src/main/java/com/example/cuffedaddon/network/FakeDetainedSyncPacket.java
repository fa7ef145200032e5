/*
 * Carries one fake player's detained value to clients. The codec writes and reads two VarInts.
 * handle looks the entity up by id in the receiving player's level and sets the value on that
 * entity's fake-restraint attachment.
 */
package com.example.cuffedaddon.network;

import com.example.cuffedaddon.init.ModAttachments;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server to clients: a fake player's detained value, written into the client's copy of its state.
 */
public record FakeDetainedSyncPacket(int entityId, int detained) implements CustomPacketPayload {

    public static final Type<FakeDetainedSyncPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("cuffedaddon", "fake_detained_sync_packet"));
    public static final StreamCodec<RegistryFriendlyByteBuf, FakeDetainedSyncPacket> STREAM_CODEC =
            StreamCodec.of((buf, m) -> encode(m, buf), buf -> decode(buf));

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    /** Wire layout is a VarInt entity id and a VarInt detained value. */
    public static void encode(FakeDetainedSyncPacket m, FriendlyByteBuf buf) {
        // A VarInt keeps small ids short; the free value -1 still encodes, and takes five bytes.
        buf.writeVarInt(m.entityId);
        buf.writeVarInt(m.detained);
    }

    public static FakeDetainedSyncPacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the fields are read in the order they were
        // written.
        return new FakeDetainedSyncPacket(buf.readVarInt(), buf.readVarInt());
    }

    public static void handle(FakeDetainedSyncPacket m, IPayloadContext context) {
        // enqueueWork runs the update on the main thread, where the level and its entities are
        // touched.
        context.enqueueWork(() -> {
            Entity entity = context.player().level().getEntity(m.entityId);
            // An id the client does not know is ignored; getData creates the attachment if the
            // entity had none, so the value is set on a fresh default.
            if (entity != null) entity.getData(ModAttachments.FAKE_RESTRAINTS).setDetained(m.detained);
        });
    }
}
