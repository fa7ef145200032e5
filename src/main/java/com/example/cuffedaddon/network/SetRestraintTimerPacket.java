/*
 * Client-to-server request to set the seconds on an unbonded restraint timer held in a chosen
 * hand. The hand travels as one boolean and the seconds as a VarInt. On the server the value is
 * clamped, stored on the stack with RestraintTimerItem.setSeconds, and echoed to the player as an
 * action bar message.
 */
package com.example.cuffedaddon.network;

import com.example.cuffedaddon.init.ModItems;
import com.example.cuffedaddon.items.RestraintTimerItem;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class SetRestraintTimerPacket implements CustomPacketPayload {

    public static final Type<SetRestraintTimerPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("cuffedaddon", "set_restraint_timer_packet"));
    public static final StreamCodec<RegistryFriendlyByteBuf, SetRestraintTimerPacket> STREAM_CODEC =
            StreamCodec.of((buf, message) -> encode(message, buf), SetRestraintTimerPacket::decode);

    /**
     * True means main hand and false means off hand. The private constructor rebuilds the packet
     * from this flag in decode.
     */
    private final boolean mainHand;
    private final int seconds;

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public SetRestraintTimerPacket(InteractionHand hand, int seconds) {
        this.mainHand = hand == InteractionHand.MAIN_HAND;
        this.seconds = seconds;
    }

    private SetRestraintTimerPacket(boolean mainHand, int seconds) {
        this.mainHand = mainHand;
        this.seconds = seconds;
    }

    public static void encode(SetRestraintTimerPacket message, RegistryFriendlyByteBuf buf) {
        buf.writeBoolean(message.mainHand);
        buf.writeVarInt(message.seconds);
    }

    public static SetRestraintTimerPacket decode(RegistryFriendlyByteBuf buf) {
        return new SetRestraintTimerPacket(buf.readBoolean(), buf.readVarInt());
    }

    public static void handle(SetRestraintTimerPacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;

            ItemStack stack = player.getItemInHand(message.mainHand
                    ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND);
            // Only an unbonded timer in the named hand can be set.
            if (!stack.is(ModItems.RESTRAINT_TIMER.get()) || RestraintTimerItem.isBonded(stack)) return;

            // Clamps to 0..MAX_SECONDS: a request of -5 becomes 0 and clears the timer, 90 stays
            // 90, and anything above MAX_SECONDS is cut down to it.
            int seconds = Math.max(0, Math.min(RestraintTimerItem.MAX_SECONDS, message.seconds));
            RestraintTimerItem.setSeconds(stack, seconds);
            // Zero shows the cleared message, and any other value shows the set message with the
            // formatted time. The second argument, true, shows it above the hotbar instead of in
            // chat.
            player.displayClientMessage(seconds > 0
                    ? Component.translatable("info.cuffedaddon.timer.set", RestraintTimerItem.format(seconds))
                    : Component.translatable("info.cuffedaddon.timer.cleared"), true);
        });
    }
}
