/*
 * Carries one chat line from a client to the server and rebroadcasts it to every player as an
 * ordinary chat line from the sender. The codec holds the single string. The handler runs on the
 * server's main thread through enqueueWork. It builds the line from the standard chat.type.text
 * translation key with the sender's display name and sends it as a system message.
 */
package com.example.cuffedaddon.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client to server: a chat line as the sender typed it, shown to everyone as the sender's chat.
 */
public record OriginalChatPacket(String message) implements CustomPacketPayload {

    public static final Type<OriginalChatPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("cuffedaddon", "original_chat_packet"));
    /**
     * The message travels as one UTF string, read back in the order it was written.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OriginalChatPacket> STREAM_CODEC =
            StreamCodec.of((buf, m) -> buf.writeUtf(m.message), buf -> new OriginalChatPacket(buf.readUtf()));

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(OriginalChatPacket m, IPayloadContext context) {
        context.enqueueWork(() -> {
            // When the receiving side has no ServerPlayer, the packet is dropped and nothing is
            // broadcast.
            if (!(context.player() instanceof ServerPlayer player)) return;
            // The false argument marks the message as not an overlay, so it goes to the chat
            // window rather than the action bar.
            player.getServer().getPlayerList().broadcastSystemMessage(
                    Component.translatable("chat.type.text", player.getDisplayName(), m.message), false);
        });
    }
}
