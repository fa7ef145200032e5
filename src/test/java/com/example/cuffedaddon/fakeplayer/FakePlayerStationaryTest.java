/*
 * Checks that posed mobs and fake players stay at their locked position and ignore knockback,
 * while unposed mobs and real players still move. moveAndTick adds an entity, moves it elsewhere
 * and ticks once, so only the pose lock can bring it back.
 */
package com.example.cuffedaddon.fakeplayer;

import static org.junit.jupiter.api.Assertions.*;

import com.example.cuffedaddon.HostTest;
import com.example.cuffedaddon.init.ModAttachments;
import com.example.cuffedaddon.pose.LiePose;
import com.example.cuffedaddon.pose.LiePoseUtil;
import com.example.cuffedaddon.pose.WallPose;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.FakePlayer;

import org.junit.jupiter.api.Test;

class FakePlayerStationaryTest extends HostTest {
    private static boolean pushed(LivingEntity entity) {
        entity.knockback(1, 1, 0);
        // Fresh entities start with zero motion, so any nonzero motion after the knockback counts
        // as a push.
        return !entity.getDeltaMovement().equals(Vec3.ZERO);
    }

    private void moveAndTick(LivingEntity entity) {
        level.addFreshEntity(entity);
        // The entity is moved after being added, so the tick has to undo a move made while it was
        // already in the level.
        entity.setPos(9, 70, 9);
        tick(1);
    }

    @Test
    void posedFakeStaysPutLyingAndUnpushed() {
        Mob fake = new Mob(EntityType.ZOMBIE, level);
        LiePose lie = fake.getData(ModAttachments.LIE_POSE);
        lie.setPosed(true);
        lie.setLockedPos(5, 64, 5);
        lie.setLockedYaw(90);
        moveAndTick(fake);
        assertEquals(new Vec3(5, 64, 5), fake.position());
        // The lying box is built from the locked position and yaw, and it must match exactly.
        assertEquals(LiePoseUtil.buildLieBoundingBox(5, 64, 5, 90), fake.getBoundingBox());
        assertFalse(pushed(fake));
    }

    @Test
    void wallPosedFakePlayerIsHeldUnposedFakesAndRealPlayersArePushed() {
        FakePlayer bot = new FakePlayer(level, profile("Bot"));
        WallPose wall = bot.getData(ModAttachments.WALL_POSE);
        wall.setPosed(true);
        wall.setLockedPos(3, 64, 3);
        moveAndTick(bot);
        assertEquals(new Vec3(3, 64, 3), bot.position());
        assertFalse(pushed(bot));
        assertTrue(pushed(new Mob(EntityType.ZOMBIE, level)));
        // A real player in the lie pose is still pushed.
        LiePoseUtil.setPosed(player, true);
        assertTrue(pushed(player));
    }
}
