/*
 * Checks that a Wounded effect held at death is given back on respawn, including across a restart.
 * It is not given back on an End return, after the stored entry is dropped, or when the config
 * turns wounds off after death. respawn returns the amplifier found on the new player, or -1.
 */
package com.example.cuffedaddon.death;

import static org.junit.jupiter.api.Assertions.*;

import com.example.cuffedaddon.HostTest;
import com.example.cuffedaddon.config.CuffedAddonServerConfig;
import com.lazrproductions.cuffed.init.ModEffects;

import net.minecraft.world.effect.MobEffectInstance;

import org.junit.jupiter.api.Test;

class WoundedKeepTest extends HostTest {
    private void dieWounded() {
        player.addEffect(new MobEffectInstance(ModEffects.WOUNDED_EFFECT, 600, 2));
        player.hurt(level.damageSources().generic(), 30);
    }

    /** The amplifier of the Wounded on the respawned player, or -1. */
    private int respawn(boolean endConquered) {
        // respawn returns a new player object, so the field is reassigned and later calls act on
        // the live player.
        player = server.getPlayerList().respawn(player, endConquered);
        MobEffectInstance wounded = player.getEffect(ModEffects.WOUNDED_EFFECT);
        return wounded == null ? -1 : wounded.getAmplifier();
    }

    @Test
    void woundedComesBackAfterDeathAndRestart() {
        dieWounded();
        restart();
        assertEquals(2, respawn(false));
    }

    @Test
    void endReturnKeepsTheEntryALivingLogoutOrCleansingDropsIt() {
        dieWounded();
        // An End return does not restore the effect but keeps the entry, so the next normal
        // respawn still gives amplifier 2.
        assertEquals(-1, respawn(true));
        assertEquals(2, respawn(false));
        player.die(level.damageSources().generic());
        respawn(true);
        // The player is alive at this restart, so the entry is dropped and the next respawn gets
        // no effect.
        restart();
        assertEquals(-1, respawn(false));
        CuffedAddonServerConfig.NO_WOUNDS_AFTER_DEATH.set(true);
        dieWounded();
        assertEquals(-1, respawn(false));
    }
}
