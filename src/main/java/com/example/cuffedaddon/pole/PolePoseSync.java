package com.example.cuffedaddon.pole;

import com.example.cuffedaddon.network.PolePoseReportPacket;
import com.example.cuffedaddon.network.PolePoseSyncPacket;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Server-side sync of the hidden-arms pole stick pose. The owner's client
 * reports a yaw; the server checks it and broadcasts the resulting state to
 * tracking players via {@link PolePoseSyncPacket}.
 */
public final class PolePoseSync {

    /** Latest yaw reported by each player's client. */
    private static final Map<UUID, Float> REPORTS = new HashMap<>();
    /** Last value actually sent per player — {@code [pose (1/0), yaw]}; re-sent only on change. */
    private static final Map<UUID, float[]> SENT = new HashMap<>();

    private PolePoseSync() {
    }

    /** {@code mode}: ILLUSION stick / JUMP_RELEASED jump release / anything else clears the report. */
    public static void onReport(ServerPlayer player, int mode, float yaw) {
        UUID id = player.getUUID();
        // A non-finite yaw is dropped, but update still runs below.
        if (mode == PolePoseReportPacket.ILLUSION) {
            if (Float.isFinite(yaw) && PoleRestraint.isArmIllusion(player)) {
                // Gate: the hidden-arms state is server-owned, so a crafted packet can't
                // stick arms the server never hid.
                REPORTS.put(id, Mth.wrapDegrees(yaw));
            }
        } else if (mode == PolePoseReportPacket.JUMP_RELEASED) {
            // A jump release leaves the stored report as it is.
            PoleRestraint.serverJumpRelease(player);
        } else {
            REPORTS.remove(id);
        }
        // Each report is broadcast at once instead of waiting for the next tick.
        update(player);
    }

    /** Per server tick: refreshes the pose state and broadcasts changes to trackers. */
    public static void serverTick(ServerPlayer player) {
        update(player);
    }

    /**
     * True when the player has a reported yaw, the arm illusion is active and
     * they are beside a pole.
     */
    public static boolean isIllusionStuck(ServerPlayer player) {
        return REPORTS.containsKey(player.getUUID())
                && PoleRestraint.isArmIllusion(player)
                && PoleRestraint.isBesidePole(player);
    }

    private static void update(ServerPlayer player) {
        UUID id = player.getUUID();
        // A budget of 0 disables clinging, so fall distance builds as usual.
        if (!player.onGround() && PoleHang.maxGrabs() != 0 && isIllusionStuck(player)) {
            // Clinging players take no fall damage.
            player.fallDistance = 0.0F;
        }
        // A yaw computed by the server wins. The client report is used only when that yaw is null
        // and the arm illusion is still active.
        Float yaw = PoleRestraint.serverOutwardYaw(player);
        if (yaw == null) {
            Float reported = REPORTS.get(id);
            if (reported != null && PoleRestraint.isArmIllusion(player)) {
                yaw = reported;
            } else {
                REPORTS.remove(id); // arm illusion gone
            }
        }
        boolean stuck = yaw != null;
        float[] last = SENT.get(id);
        // A player who was never sent a stuck state is not sent a "not stuck" one either.
        if (last == null && !stuck) {
            return;
        }
        // The state is re-sent only when the pose flips or the wrapped yaw moves by at least 0.5°.
        // For example, going from 179.8 to -179.9 is a change of 0.3, so nothing is sent.
        if (last != null && last[0] == (stuck ? 1f : 0f) && (!stuck || Math.abs(Mth.wrapDegrees(yaw - last[1])) < 0.5f)) {
            return;
        }
        float sent = stuck ? yaw : 0f;
        // The entry stays after unsticking as [0, 0], so new watchers still learn the pose was
        // cleared.
        SENT.put(id, new float[]{stuck ? 1f : 0f, sent});
        PacketDistributor.sendToPlayersTrackingEntity(player, new PolePoseSyncPacket(id, stuck, sent));
    }

    /** On tracking-start, catch a watcher up to the current state of the target. */
    public static void onStartTracking(ServerPlayer viewer, ServerPlayer tracked) {
        // Only players who have had a state sent are caught up.
        float[] last = SENT.get(tracked.getUUID());
        if (last != null) {
            PacketDistributor.sendToPlayer(viewer, new PolePoseSyncPacket(tracked.getUUID(), last[0] == 1f, last[1]));
        }
    }

    /** Drops the stored report and sent state for a player. */
    public static void forget(UUID id) {
        // This is the only place entries leave SENT.
        REPORTS.remove(id);
        SENT.remove(id);
    }
}
