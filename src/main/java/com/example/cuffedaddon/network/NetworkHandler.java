/*
 * Registers sixteen custom payloads when NeoForge fires RegisterPayloadHandlersEvent on the mod
 * bus, pairing each payload type with its stream codec, a direction and a handler. Ten are
 * client-bound and six are server-bound. Each handler lambda only forwards to the packet's static
 * handle, which queues its own work. The registrar is versioned with the mod's version string.
 */
package com.example.cuffedaddon.network;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "cuffedaddon", bus = EventBusSubscriber.Bus.MOD)
public class NetworkHandler {

    /**
     * Reads the version of the loaded cuffedaddon container and falls back to "unknown" if none is
     * found. NeoForge compares this string between client and server for these payloads.
     */
    private static String protocolVersion() {
        return ModList.get()
                .getModContainerById("cuffedaddon")
                .map(c -> c.getModInfo().getVersion().toString())
                .orElse("unknown");
    }

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(protocolVersion());
        // playToClient types are sent by the server, and their handlers run on the receiving
        // client.
        registrar.playToClient(
                FakeDetainedSyncPacket.TYPE,
                FakeDetainedSyncPacket.STREAM_CODEC,
                (message, context) -> FakeDetainedSyncPacket.handle(message, context));
        registrar.playToClient(
                FakeRestraintSyncPacket.TYPE,
                FakeRestraintSyncPacket.STREAM_CODEC,
                (message, context) -> FakeRestraintSyncPacket.handle(message, context));
        registrar.playToClient(
                IllusionLegsSyncPacket.TYPE,
                IllusionLegsSyncPacket.STREAM_CODEC,
                (message, context) -> IllusionLegsSyncPacket.handle(message, context));
        registrar.playToClient(
                LiePoseSyncPacket.TYPE,
                LiePoseSyncPacket.STREAM_CODEC,
                (message, context) -> LiePoseSyncPacket.handle(message, context));
        // PolePoseReportPacket goes up from a client and PolePoseSyncPacket comes down to clients,
        // forming the two halves of the pole pose exchange.
        registrar.playToServer(
                PolePoseReportPacket.TYPE,
                PolePoseReportPacket.STREAM_CODEC,
                (message, context) -> PolePoseReportPacket.handle(message, context));
        registrar.playToClient(
                PolePoseSyncPacket.TYPE,
                PolePoseSyncPacket.STREAM_CODEC,
                (message, context) -> PolePoseSyncPacket.handle(message, context));
        registrar.playToClient(
                NecklaceSyncPacket.TYPE,
                NecklaceSyncPacket.STREAM_CODEC,
                (message, context) -> NecklaceSyncPacket.handle(message, context));
        registrar.playToServer(
                OriginalChatPacket.TYPE,
                OriginalChatPacket.STREAM_CODEC,
                (message, context) -> OriginalChatPacket.handle(message, context));
        registrar.playToClient(
                PlayerPickedSelfSyncPacket.TYPE,
                PlayerPickedSelfSyncPacket.STREAM_CODEC,
                (message, context) -> PlayerPickedSelfSyncPacket.handle(message, context));
        registrar.playToServer(
                ReleaseRestraintPacket.TYPE,
                ReleaseRestraintPacket.STREAM_CODEC,
                (message, context) -> ReleaseRestraintPacket.handle(message, context));
        registrar.playToClient(
                RestraintTimerSyncPacket.TYPE,
                RestraintTimerSyncPacket.STREAM_CODEC,
                (message, context) -> RestraintTimerSyncPacket.handle(message, context));
        // ArmSelfTimerPacket and SetRestraintTimerPacket are the client's timer requests, while
        // RestraintTimerSyncPacket above carries the remaining time back down.
        registrar.playToServer(
                ArmSelfTimerPacket.TYPE,
                ArmSelfTimerPacket.STREAM_CODEC,
                (message, context) -> ArmSelfTimerPacket.handle(message, context));
        registrar.playToServer(
                SetRestraintTimerPacket.TYPE,
                SetRestraintTimerPacket.STREAM_CODEC,
                (message, context) -> SetRestraintTimerPacket.handle(message, context));
        // The shock collar has a server-bound struggle packet and a client-bound sync packet,
        // registered next to each other.
        registrar.playToServer(
                ShockCollarStrugglePacket.TYPE,
                ShockCollarStrugglePacket.STREAM_CODEC,
                (message, context) -> ShockCollarStrugglePacket.handle(message, context));
        registrar.playToClient(
                ShockCollarSyncPacket.TYPE,
                ShockCollarSyncPacket.STREAM_CODEC,
                (message, context) -> ShockCollarSyncPacket.handle(message, context));
        // A new payload needs its own registration here, with the direction matching the side that
        // sends it.
        registrar.playToClient(
                WallPoseSyncPacket.TYPE,
                WallPoseSyncPacket.STREAM_CODEC,
                (message, context) -> WallPoseSyncPacket.handle(message, context));
    }
}
