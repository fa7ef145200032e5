package com.example.cuffedaddon.pole;

import com.example.cuffedaddon.config.CuffedAddonServerConfig;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Movement simulation for hanging on a pole: jump, slide and grab motion,
 * driven each tick from the reported key state.
 */
public final class PoleHang {

    /** Ticks after letting go of sneak before the slide starts. */
    private static final int HOLD_TICKS = 10;

    /** Slide speed in blocks per tick; halved while moving sideways. */
    private static final double SLIDE = 0.05;
    /**
     * Upward velocity set when jumping off a cling.
     */
    private static final double JUMP = 0.42;

    /**
     * The state is static, so it holds the simulation for a single player at a time.
     */
    private static boolean jump;
    private static boolean wasJump;
    private static boolean sneak;
    private static boolean sideways;
    private static boolean wasSneak;
    private static boolean clinging;
    /** Grabs used since touching down — only grabbing (re-gripping) spends one. */
    private static int grabs;
    /**
     * Ticks since sneak was let go while clinging. It returns to 0 whenever sneak is held.
     */
    private static int released;

    private PoleHang() {
    }

    /** Grab budget per touchdown; negative means unlimited, {@code 0} disables clinging. */
    static int maxGrabs() {
        // Before the config loads, get throws IllegalStateException. That case and a null value
        // both mean 0, which disables clinging.
        try {
            Integer jumps = CuffedAddonServerConfig.POLE_JUMPS.get();
            return jumps == null ? 0 : jumps;
        } catch (IllegalStateException notLoaded) {
            return 0;
        }
    }

    static boolean jumpRelease() {
        try {
            return CuffedAddonServerConfig.JUMP_RELEASE.get();
        } catch (IllegalStateException notLoaded) {
            // Before the config loads, jump release counts as enabled.
            return true;
        }
    }

    /** Updates the key state used by the next tick. */
    public static void input(boolean jumping, boolean sneaking, boolean movingSideways) {
        jump = jumping;
        sneak = sneaking;
        sideways = movingSideways;
    }

    /** Clears the simulation state. */
    public static void reset() {
        clinging = false;
        grabs = 0;
        released = 0;
        wasJump = false;
        wasSneak = false;
    }

    public static void tick(Player player) {
        // Edges are computed and stored before any early return, so a key still held after a
        // return does not count as a new press.
        boolean jumpPressed = jump && !wasJump;
        boolean sneakPressed = sneak && !wasSneak;
        wasJump = jump;
        wasSneak = sneak;

        // Being detached, on the ground or in water refills the grab budget and ends any cling.
        if (!PoleRestraint.isAttached(player) || player.onGround() || player.isInWater()) {
            grabs = 0;
            clinging = false;
            released = 0;
            return;
        }

        int max = maxGrabs();
        if (max == 0 || !PoleRestraint.clingValid(player)) {
            clinging = false;
            released = 0;
            return;
        }

        Vec3 vel = player.getDeltaMovement();

        // Jumping off ends the cling without spending a grab.
        if (clinging && jumpPressed) {
            clinging = false;
            released = 0;
            player.setDeltaMovement(vel.x, JUMP, vel.z);
            return;
        }

        // With a budget of 2, two sneak presses grab. A third is ignored until touchdown.
        if (sneakPressed && !clinging && (max < 0 || grabs < max)) {
            // Grab (or re-grab) spends one from the budget.
            grabs++;
            clinging = true;
            released = 0;
        } else if (clinging) {
            if (sneak) {
                released = 0;
            } else {
                released++;
            }
        }

        if (!clinging) {
            return;
        }

        double slide = 0.0;
        // The slide starts on the 11th tick after letting go, at -0.05, or -0.025 while moving
        // sideways.
        if (!sneak && released > HOLD_TICKS) {
            slide = sideways ? -SLIDE / 2.0 : -SLIDE;
        }
        // Hold or slide vertically; horizontal motion is kept.
        player.setDeltaMovement(vel.x, slide, vel.z);
        // The fall distance is reset every clinging tick, so a later drop is only counted from
        // where the cling ended.
        player.fallDistance = 0.0F;
    }
}
