package com.example.cuffedaddon.network;

import com.example.cuffedaddon.capability.NbtState;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server to clients: one entity's attached state as NBT, written into the client's copy of that
 * entity.
 */
public interface StateSyncPacket extends CustomPacketPayload {
    int entityId();

    CompoundTag tag();

    /** Wire layout is a VarInt entity id followed by the NBT. */
    static <T extends StateSyncPacket> StreamCodec<RegistryFriendlyByteBuf, T> codec(BiFunction<Integer, CompoundTag, T> factory) {
        return StreamCodec.of((buf, m) -> {
            buf.writeVarInt(m.entityId());
            buf.writeNbt(m.tag());
        }, buf -> factory.apply(buf.readVarInt(), buf.readNbt()));
    }

    /** An entity the client does not know is skipped. */
    static <S extends NbtState> void handle(StateSyncPacket m, IPayloadContext context, Supplier<AttachmentType<S>> type) {
        context.enqueueWork(() -> {
            Entity entity = context.player().level().getEntity(m.entityId());
            if (entity != null) entity.getData(type).deserializeNBT(m.tag());
        });
    }
}
