/*
 * Tells clients whether an entity's leg restraint is an illusion. The packet holds an entity id
 * and a flag. handle updates a static set of ids on the receiving side, and hasIllusionLegs
 * answers from that set. The state therefore lives outside any entity, and an id stays in the set
 * until a packet with false removes it.
 */
package com.example.cuffedaddon.network;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server to clients: whether an entity's leg restraint is an illusion, kept on the client by entity id.
 */
public record IllusionLegsSyncPacket(int entityId, boolean illusion) implements CustomPacketPayload {

    public static final Type<IllusionLegsSyncPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("cuffedaddon", "illusion_legs_sync_packet"));
    public static final StreamCodec<RegistryFriendlyByteBuf, IllusionLegsSyncPacket> STREAM_CODEC =
            StreamCodec.of((buf, m) -> encode(m, buf), buf -> decode(buf));

    /** Client side: ids of the entities whose leg restraint is an illusion. */
    private static final Set<Integer> ILLUSION_LEGS = new HashSet<>();

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void encode(IllusionLegsSyncPacket m, FriendlyByteBuf buf) {
        buf.writeVarInt(m.entityId);
        buf.writeBoolean(m.illusion);
    }

    public static IllusionLegsSyncPacket decode(FriendlyByteBuf buf) {
        return new IllusionLegsSyncPacket(buf.readVarInt(), buf.readBoolean());
    }

    /**
     * Ids never sent give false, so absence means the legs are not an illusion.
     */
    public static boolean hasIllusionLegs(int entityId) {
        return ILLUSION_LEGS.contains(entityId);
    }

    public static void handle(IllusionLegsSyncPacket m, IPayloadContext context) {
        context.enqueueWork(() -> {
            // True adds the id and false removes it; repeating a packet with the same flag leaves
            // the set as it was.
            if (m.illusion) ILLUSION_LEGS.add(m.entityId);
            else ILLUSION_LEGS.remove(m.entityId);
        });
    }
}
