// Stand-in for NeoForge, not the real class.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * The in-memory connection between this process's client and server: a payload is encoded with its
 * registered codec, decoded on the other side and handed to its handler. Only the player of the local
 * client has a client; payloads for other players are dropped.
 */
public final class PacketDistributor {
    /** Every payload that arrived, as decoded, newest last. */
    public static final List<CustomPacketPayload> DELIVERED = new ArrayList<>();

    private PacketDistributor() {}

    /**
     * Only the first payload goes out in each send method here, and the extra payloads are
     * ignored, unlike NeoForge, which sends each of them.
     */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        Player local = Minecraft.getInstance().player;
        ServerPlayer sender = server == null || local == null ? null : server.getPlayerList().getPlayer(local.getUUID());
        if (sender == null) throw new IllegalStateException("Not connected to a server");
        deliver(false, sender, payload);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Player local = Minecraft.getInstance().player;
        if (local != null && local.getUUID().equals(player.getUUID())) deliver(true, local, payload);
    }

    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // Every other player in the entity's level gets the payload here, tracking it or not;
        // NeoForge sends only to players tracking the entity.
        for (ServerPlayer p : ((ServerLevel) entity.level()).players()) if (p != entity) sendToPlayer(p, payload);
    }

    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        sendToPlayersTrackingEntity(entity, payload);
        if (entity instanceof ServerPlayer self) sendToPlayer(self, payload);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(boolean toClient, Player receiver, CustomPacketPayload payload) {
        PayloadRegistrar.Entry<T> entry = (PayloadRegistrar.Entry<T>) PayloadRegistrar.entries().get(payload.type().id());
        if (entry == null || entry.toClient() != toClient) {
            throw new IllegalStateException("No " + (toClient ? "client" : "server") + "bound payload " + payload.type().id());
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), BuiltInRegistries.ACCESS);
        ((StreamCodec<RegistryFriendlyByteBuf, T>) entry.codec()).encode(buf, (T) payload);
        T decoded = ((StreamCodec<RegistryFriendlyByteBuf, T>) entry.codec()).decode(buf);
        if (buf.readableBytes() > 0) throw new IllegalStateException("Payload " + payload.type().id() + " left bytes unread");
        DELIVERED.add(decoded);
        entry.handler().handle(decoded, new IPayloadContext() {
            @Override public Player player() { return receiver; }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable work) {
                work.run();
                return CompletableFuture.completedFuture(null);
            }
        });
    }
}
