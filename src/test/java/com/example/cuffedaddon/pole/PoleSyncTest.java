/*
 * Tests of the pole packets between client and server, read from PacketDistributor.DELIVERED
 * through SEEN. SEEN is cleared before each window of ticks so every check holds only the packets
 * sent in that window. hang puts both copies of the player at 180 degrees and cuffs the server
 * one, so client reports and server checks can be compared.
 */
package com.example.cuffedaddon.pole;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.cuffedaddon.config.CuffedAddonServerConfig;
import com.example.cuffedaddon.network.PolePoseReportPacket;
import com.example.cuffedaddon.network.PolePoseSyncPacket;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class PoleSyncTest extends PoleBase {
    static final List<?> SEEN = PacketDistributor.DELIVERED;

    /** Both copies of the player hang from the pole by plain handcuffs. */
    void hang() {
        pole();
        at(player, 180, 0.6, 64);
        at(client.player, 180, 0.6, 64);
        tick(1);
        cuff(player, false);
        tick(1);
    }

    @Test
    void illusionClientReportsYawWhichServerChecks() {
        hang();
        // Sent before the illusion cuffs go on, this report does not make the player stuck.
        PacketDistributor.sendToServer(new PolePoseReportPacket(1, 10));
        cuff(player, true);
        assertFalse(PolePoseSync.isIllusionStuck(player));
        CuffedAddonServerConfig.POLE_JUMPS.set(1);
        player.setOnGround(false);
        player.fallDistance = 5;
        SEEN.clear();
        tick(3);
        // The client reports mode 1 with yaw 90, the outward yaw at 180 degrees; the server
        // accepts it and, with POLE_JUMPS at 1, clears the fall distance.
        assertEquals(List.of(new PolePoseReportPacket(1, 90)), SEEN);
        assertTrue(PolePoseSync.isIllusionStuck(player));
        assertEquals(0, player.fallDistance);
        SEEN.clear();
        cuff(player, false);
        tick(1);
        // Going back to plain cuffs makes the client report 0, 0 and ends the stuck state.
        assertEquals(List.of(new PolePoseReportPacket(0, 0)), SEEN);
        assertFalse(PolePoseSync.isIllusionStuck(player));
    }

    @Test
    void trackersToldOncePerRealChangeNewWatchersCaughtUpLogoutForgets() {
        pole();
        ServerPlayer bob = at(join("Bob"), 0, 0.6, 64);
        UUID id = bob.getUUID();
        tick(1);
        cuff(bob, false);
        SEEN.clear();
        tick(3);
        at(bob, 0.3, R, 64);
        tick(1);
        at(bob, 1, R, 64);
        tick(1);
        at(bob, 0, 3, 64);
        tick(2);
        // Bob at 0 degrees is sent as -90; the 0.3-degree move sends nothing, the 1-degree move
        // sends -89, and leaving reach sends false.
        assertEquals(List.of(new PolePoseSyncPacket(id, true, -90), new PolePoseSyncPacket(id, true, -89),
                new PolePoseSyncPacket(id, false, 0)), SEEN);
        SEEN.clear();
        server.getPlayerList().respawn(player, false);
        // A respawned player counts as a new watcher and gets Bob's current state.
        assertEquals(List.of(new PolePoseSyncPacket(id, false, 0)), SEEN);
        server.getPlayerList().remove(bob);
        join("Bob");
        // Bob rejoining gives exactly one packet.
        assertEquals(1, SEEN.size());
    }

    @Test
    void clientJumpReleaseReachesServer() {
        hang();
        PacketDistributor.sendToServer(new PolePoseReportPacket(2, 0));
        assertTrue(PoleRestraint.isAttached(player));
        SEEN.clear();
        at(player, 180, R, 65.5);
        // Only the client copy is raised to 66; its mode-2 report is what reaches the server and
        // releases the player.
        at(client.player, 180, R, 66);
        tick(2);
        assertEquals(List.of(new PolePoseReportPacket(2, 0)), SEEN);
        assertFalse(PoleRestraint.isAttached(player));
    }
}
