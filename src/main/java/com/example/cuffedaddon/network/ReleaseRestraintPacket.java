/*
 * Lets a client ask the server to remove one of its own restraints, chosen by type, and get the
 * restraint's item back. The handler runs on the main thread and looks up the sender's Cuffed
 * restrainable capability. It goes on only if IllusionUtil marks the restraint in that slot as an
 * illusion. RestraintTimerManager.detach then takes the restraint off and yields its item, which
 * is put back into the player's inventory.
 */
package com.example.cuffedaddon.network;

import com.example.cuffedaddon.enchantment.IllusionUtil;
import com.example.cuffedaddon.timer.RestraintTimerManager;
import com.lazrproductions.cuffed.api.CuffedAPI;
import com.lazrproductions.cuffed.cap.RestrainableCapability;
import com.lazrproductions.cuffed.restraints.base.RestraintType;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client to server: the sender takes off their own restraint of this type, which works only for an
 * illusion restraint; its item goes back to the sender.
 */
public record ReleaseRestraintPacket(RestraintType restraintType) implements CustomPacketPayload {

    public static final Type<ReleaseRestraintPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("cuffedaddon", "release_restraint_packet"));
    /**
     * The restraint type is sent as its enum ordinal, so client and server must share the same
     * RestraintType constants in the same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ReleaseRestraintPacket> STREAM_CODEC =
            StreamCodec.of((buf, m) -> buf.writeEnum(m.restraintType),
                    buf -> new ReleaseRestraintPacket(buf.readEnum(RestraintType.class)));

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(ReleaseRestraintPacket m, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;
            // A null result means the player has no restrainable state, and the next line stops
            // there.
            RestrainableCapability cap = (RestrainableCapability) CuffedAPI.Capabilities.getRestrainableCapability(player);
            // Anything IllusionUtil does not mark as an illusion ends the handler here and stays
            // on the player.
            if (cap == null || !IllusionUtil.isIllusion(cap.getRestraint(m.restraintType))) return;
            ItemStack item = RestraintTimerManager.detach(player, cap, m.restraintType);
            // An empty stack means nothing came off. placeItemBackInInventory drops at the player
            // whatever does not fit.
            if (!item.isEmpty()) player.getInventory().placeItemBackInInventory(item);
        });
    }
}
