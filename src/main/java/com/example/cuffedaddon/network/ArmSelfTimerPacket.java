/*
 * Client-to-server request with no payload. On the server it takes the restraint timer held in the
 * sender's main hand and passes the sender and that stack to RestraintTimerManager.armSelf.
 */
package com.example.cuffedaddon.network;

import com.example.cuffedaddon.init.ModItems;
import com.example.cuffedaddon.timer.RestraintTimerManager;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ArmSelfTimerPacket implements CustomPacketPayload {

    public static final Type<ArmSelfTimerPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("cuffedaddon", "arm_self_timer_packet"));
    public static final StreamCodec<RegistryFriendlyByteBuf, ArmSelfTimerPacket> STREAM_CODEC =
            StreamCodec.of((buf, m) -> {}, buf -> new ArmSelfTimerPacket());

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(ArmSelfTimerPacket message, IPayloadContext context) {
        // Work is queued onto the main thread, and the sender must be a server player. Only the
        // main hand is checked, so a timer in the off hand is ignored.
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;
            ItemStack stack = player.getMainHandItem();
            if (stack.is(ModItems.RESTRAINT_TIMER.get())) RestraintTimerManager.armSelf(player, stack);
        });
    }
}
