/*
 * Client-side tests of hanging on the shared fence pole, covering restrained movement input,
 * camera yaw, clinging and jumping, and how other hanging bodies are drawn. Each test moves the
 * server player and the client player to the same spot, ticks both sides, then checks the client
 * view. Keys pressed here are released by PoleBase after every test, so a test that leaves one
 * held does not leak into the next. Across these tests a hanging body's yaw is its angle round the
 * pole minus 90, which faces it straight out from the pole.
 */
package com.example.cuffedaddon.pole;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.cuffedaddon.config.CuffedAddonServerConfig;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.Consumer;

import net.minecraft.client.player.RemotePlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

class PoleClientTest extends PoleBase {
    /** Stands both copies of the player beside the pole, then restrains their arms. */
    void hang(double y, boolean illusion) {
        pole();
        at(player, 180, 0.6, y);
        at(client.player, 180, 0.6, y);
        // One tick before cuffing, so both copies are in place when the restraint arrives; the
        // tick after cuffing lets the attach run.
        tick(1);
        cuff(player, illusion);
        tick(1);
    }

    @Test
    void attachedClientIgnoresForwardAndSlowsStrafe() {
        hang(64, false);
        client.options.keyUp.setDown(true);
        client.options.keyLeft.setDown(true);
        tick(1);
        // Forward is dropped to zero while strafe still comes through, at 0.4.
        assertEquals(0, client.player.input.forwardImpulse);
        assertEquals(0.4f, client.player.input.leftImpulse);
    }

    @Test
    void illusionGrabUnsticksAfterTwentyForwardTicksUntilOutOfReach() {
        hang(64, true);
        // The illusion enchantment puts only the client into illusion mode; the server copy is not
        // counted as attached.
        assertTrue(PoleRestraint.isIllusionMode(client.player));
        assertFalse(PoleRestraint.isAttached(player));
        client.options.keyUp.setDown(true);
        // Nineteen ticks of held forward keep the grab, and the twentieth lets go.
        tick(19);
        assertTrue(PoleRestraint.isAttached(client.player));
        tick(1);
        assertFalse(PoleRestraint.isAttached(client.player));
        client.options.keyUp.setDown(false);
        // Letting go of forward does not reattach by itself; the player has to leave reach (3 out)
        // and come back to 0.6.
        tick(1);
        assertFalse(PoleRestraint.isAttached(client.player));
        at(client.player, 180, 3, 64);
        tick(1);
        at(client.player, 180, 0.6, 64);
        tick(1);
        assertTrue(PoleRestraint.isAttached(client.player));
    }

    @Test
    void cameraEasesToLockedYawWithinSeventyFive() {
        client.player.setYRot(190);
        hang(64, false);
        // At 180 degrees the outward yaw is 180 - 90 = 90; 190 is 100 past it, so it is held to 90
        // + 75 = 165.
        assertEquals(165, client.player.getYRot(), 1e-4);
        at(client.player, 200, R, 64);
        tick(1);
        // At 200 degrees the outward yaw is 110, and 110 + 75 = 185.
        assertEquals(185, client.player.getYRot(), 1e-4);
        client.render();
        at(client.player, 220, R, 64);
        tick(1);
        // At 220 the limit becomes 130 + 75 = 205, but the tick alone leaves 185; the render after
        // it moves the yaw part way.
        assertEquals(185, client.player.getYRot(), 1e-4);
        client.render();
        assertTrue(client.player.getYRot() > 185 && client.player.getYRot() < 205);
    }

    @Test
    void clingHoldsSlidesAndJumpsWithinGrabBudget() {
        hang(64.5, false);
        client.player.setDeltaMovement(0, -0.1, 0);
        client.options.keyShift.setDown(true);
        tick(1);
        // Before POLE_JUMPS is set to 1 here, a held sneak leaves the fall speed as it was.
        assertEquals(-0.1, client.player.getDeltaMovement().y);
        client.options.keyShift.setDown(false);
        tick(1);
        CuffedAddonServerConfig.POLE_JUMPS.set(1);
        client.options.keyShift.setDown(true);
        tick(16);
        assertEquals(0, client.player.getDeltaMovement().y);
        // With a budget of 1, sixteen sneak ticks stop the fall and hold the player at 64.2, 0.3
        // below the 64.5 start.
        assertEquals(64.2, client.player.getY(), 1e-9);
        client.options.keyShift.setDown(false);
        tick(10);
        assertEquals(0, client.player.getDeltaMovement().y);
        tick(1);
        // After sneak is released the hold lasts ten more ticks, then the slide starts at -0.05,
        // and holding strafe halves it to -0.025.
        assertEquals(-0.05, client.player.getDeltaMovement().y);
        client.options.keyLeft.setDown(true);
        tick(1);
        assertEquals(-0.025, client.player.getDeltaMovement().y);
        client.options.keyJump.setDown(true);
        tick(1);
        assertEquals(0.42, client.player.getDeltaMovement().y);
        client.options.keyJump.setDown(false);
        client.options.keyShift.setDown(true);
        tick(1);
        // Sneaking the tick after the jump leaves the upward 0.42 in place.
        assertEquals(0.42, client.player.getDeltaMovement().y);
    }

    @Test
    void othersFaceOutwardArePulledBackAndLogoutClears() {
        pole();
        ServerPlayer bob = at(join("Bob"), 0, 0.6, 64);
        // The client copy of Bob shares his entity id so the server's pole state for him is
        // applied to it.
        RemotePlayer remote = at(new RemotePlayer(client.level, profile("Bob")), 0, R, 64);
        remote.setId(bob.getId());
        client.level.addEntity(remote);
        Mob zombie = fake(client.level, 180, R);
        arm("cuffed:handcuffs", zombie);
        tick(1);
        cuff(bob, false);
        tick(1);
        // Bob at 0 degrees faces 0 - 90 = -90; the zombie at 180 faces 90.
        assertEquals(-90, remote.yBodyRot, 1e-4);
        assertEquals(90, zombie.yBodyRot, 1e-4);
        PoseStack stack = new PoseStack();
        double[] seen = new double[4];
        // Listens on the Post event so the pose stack is read while the pull toward the pole is
        // still applied; slots 0 and 1 take the remote player, 2 and 3 the zombie.
        Consumer<RenderLivingEvent.Post<?, ?>> spy = e -> {
            int i = e.getEntity() == remote ? 0 : 2;
            seen[i] = e.getPoseStack().x;
            seen[i + 1] = e.getPoseStack().z;
        };
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, spy);
        client.renderEntity(remote, stack);
        client.renderEntity(zombie, stack);
        NeoForge.EVENT_BUS.unregister(spy);
        // The remote player at 0 degrees is drawn 0.15625 toward -x and the zombie at 180 the same
        // toward +x, both toward the pole.
        assertArrayEquals(new double[] {-0.15625, 0, 0.15625, 0}, seen, 1e-9);
        // The shared stack is back at zero after both renders, so each pull is undone once its
        // entity is drawn.
        assertArrayEquals(new double[] {0, 0}, new double[] {stack.x, stack.z}, 1e-9);
        client.disconnect();
        // Disconnecting clears the client's pole state, so no body yaw is given for the remote
        // player.
        assertNull(PoleRestraint.renderBodyYaw(remote, false));
    }
}
