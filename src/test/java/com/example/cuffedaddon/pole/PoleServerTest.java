/*
 * Server-side tests of who hangs on a pole, where they are placed and when they let go. Entities
 * are placed with PoleBase.at, armed by real cuffs for players or fake arm restraints for zombies,
 * and ticked so the server can attach them. The checks cover the hang radius for each pole block
 * kind, arcs blocked by neighbouring columns, the 20-tick window for a fresh attach, release above
 * the pole top, and cases that must never hang. Yaw is the angle round the pole minus 90, as in
 * the client tests.
 */
package com.example.cuffedaddon.pole;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.cuffedaddon.config.CuffedAddonServerConfig;
import com.example.cuffedaddon.pose.LiePoseUtil;
import com.lazrproductions.cuffed.entity.base.IDetainableEntity;
import com.lazrproductions.cuffed.init.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class PoleServerTest extends PoleBase {
    @Test
    void restrainedPlayerAndFakePlayerHangOnPole() {
        pole();
        // Kept off the ground so the fall distance set below is not reset by landing.
        at(player, 180, 0.6, 64).setOnGround(false);
        Mob zombie = fake(level, 0, 0.5);
        tick(1);
        cuff(player, false);
        arm("cuffed:handcuffs", zombie);
        player.fallDistance = 5;
        zombie.setDeltaMovement(0.2, -0.1, 0.1);
        tick(1);
        assertTrue(PoleRestraint.isAttached(player));
        // Snapped from 0.6 out to the hang radius R on the 180-degree side, facing 180 - 90 = 90.
        assertEquals(2.5 - R, player.getX(), 1e-9);
        assertEquals(90, player.yBodyRot, 1e-4);
        // The fall distance is kept while POLE_JUMPS is unset, and a tick after it is set to 1 it
        // is cleared.
        assertEquals(5, player.fallDistance);
        assertEquals(2.5 + R, zombie.getX(), 1e-9);
        // The zombie's x motion of 0.2 is removed while y and z are kept.
        assertEquals(new Vec3(0, -0.1, 0.1), zombie.getDeltaMovement());
        assertEquals(-90, zombie.getYRot(), 1e-4);
        CuffedAddonServerConfig.POLE_JUMPS.set(1);
        tick(1);
        assertEquals(0, player.fallDistance);
        at(player, 180, R + 1.6, 64);
        tick(1);
        // Standing 1.6 beyond the hang radius breaks the hang.
        assertFalse(PoleRestraint.isAttached(player));
    }

    @Test
    void freeArcsAreCutOnlyByColumnsThatBlock() {
        // The stone sits west of the pole's upper block, covering the 180-degree side; the carpet
        // is south, on the 90-degree side, at the lower level.
        pole();
        set(1, 65, 2, Blocks.STONE);
        set(2, 64, 3, Blocks.WHITE_CARPET);
        Mob cut = fake(level, 160, 0.6), beside = fake(level, 180, 0.6), low = fake(level, 100, 0.6);
        tick(1);
        arm("cuffed:handcuffs", cut, beside, low);
        cut.setDeltaMovement(0, 0, -0.2);
        tick(1);
        // cut starts at 160 inside the blocked arc and is moved to its edge at 135 with its motion
        // cleared.
        assertEquals(135, deg(cut), 1e-9);
        assertEquals(Vec3.ZERO, cut.getDeltaMovement());
        assertFalse(PoleRestraint.isAttached(beside));
        // The carpet does not block, so low stays attached at 100 and beside, at 180 in the middle
        // of the blocked arc, does not attach.
        assertTrue(PoleRestraint.isAttached(low));
        assertEquals(100, deg(low), 1e-9);
    }

    @Test
    void everyTwoHighPoleKindHoldsAtItsRadius() {
        BlockState rod = Blocks.END_ROD.defaultBlockState();
        BlockState[] kinds = {Blocks.COBBLESTONE_WALL.defaultBlockState(), Blocks.IRON_BARS.defaultBlockState(),
                ModBlocks.REINFORCED_BARS.get().defaultBlockState(), rod.setValue(BlockStateProperties.FACING, Direction.DOWN),
                rod.setValue(BlockStateProperties.FACING, Direction.NORTH), Blocks.OAK_FENCE.defaultBlockState()};
        // Expected radius for each kind, in order; the last two expect 0.5, the starting distance,
        // so the sideways end rod and the lone fence leave their mob where it stood.
        double[] radii = {0.58 * Math.sqrt(2), 0.3925 * Math.sqrt(2), R, R, 0.5, 0.5};
        Mob[] mobs = new Mob[kinds.length];
        for (int i = 0; i < kinds.length; i++) {
            level.setBlockAndUpdate(new BlockPos(10 * i + 2, 64, 2), kinds[i]);
            // the last, a lone fence block, is no pole
            if (i < kinds.length - 1) level.setBlockAndUpdate(new BlockPos(10 * i + 2, 65, 2), kinds[i]);
            mobs[i] = fake(level, 0, 0.5);
            // Moves each mob 10 blocks along x per index, to its own pole, at angle 0.
            mobs[i].setPos(mobs[i].getX() + 10 * i, 64, 2.5);
        }
        tick(1);
        arm("cuffed:handcuffs", mobs);
        tick(1);
        // The block state is the failure message, so a miss names the kind.
        for (int i = 0; i < kinds.length; i++) assertEquals(10 * i + 2.5 + radii[i], mobs[i].getX(), 1e-9, kinds[i].toString());
    }

    @Test
    void freshAttachOnlyInWindowResumeOnlyOnRing() {
        pole();
        Mob last = fake(level, 0, 3), late = fake(level, 90, 3), ring = fake(level, 180, R), near = fake(level, 270, 0.6);
        // Armed before the first tick, ring and near resume rather than attach fresh: ring,
        // already at R, holds and near, at 0.6, does not.
        arm("cuffed:handcuffs", ring, near);
        tick(1);
        arm("cuffed:handcuffs", last, late);
        // last is moved in on the 20th tick after arming and attaches; late comes in on the 21st
        // and does not.
        tick(19);
        at(last, 0, 0.6, 64);
        tick(1);
        at(late, 90, 0.6, 64);
        tick(1);
        assertTrue(PoleRestraint.isAttached(last));
        assertFalse(PoleRestraint.isAttached(late));
        assertTrue(PoleRestraint.isAttached(ring));
        assertFalse(PoleRestraint.isAttached(near));
    }

    @Test
    void jumpReleaseAboveTopOnlyWhenOn() {
        pole();
        Mob top = fake(level, 0, 0.6);
        tick(1);
        arm("cuffed:handcuffs", top);
        tick(1);
        // At 65.94 the mob still holds, at 65.95 it is released, and coming back down to 64 does
        // not reattach it.
        at(top, 0, R, 65.94);
        tick(1);
        assertTrue(PoleRestraint.isAttached(top));
        at(top, 0, R, 65.95);
        tick(1);
        assertFalse(PoleRestraint.isAttached(top));
        at(top, 0, R, 64);
        tick(1);
        assertFalse(PoleRestraint.isAttached(top));
        CuffedAddonServerConfig.JUMP_RELEASE.set(false);
        Mob off = fake(level, 0, 0.6);
        tick(1);
        arm("cuffed:handcuffs", off);
        tick(1);
        // With JUMP_RELEASE off, even 66 keeps the hang.
        at(off, 0, R, 66);
        tick(1);
        assertTrue(PoleRestraint.isAttached(off));
    }

    @Test
    void shackledHeldOrRidingEntitiesDoNotHangAndLeavingDropsState() {
        pole();
        ServerPlayer bob = at(join("Bob"), 90, 0.6, 64);
        at(player, 270, 0.6, 64);
        Mob shackled = fake(level, 0, 0.6), riding = fake(level, 180, 0.6), gone = fake(level, 45, 0.6);
        tick(1);
        ((IDetainableEntity) player).detain(0, new Vector3f());
        LiePoseUtil.setPosed(bob, true);
        cuff(player, false);
        cuff(bob, false);
        arm("cuffed:shackles_arms", shackled);
        arm("cuffed:handcuffs", riding, gone);
        riding.startRiding(gone);
        tick(1);
        // A detained player, a lying player, arm shackles and a riding mob all stay off the pole.
        for (LivingEntity e : new LivingEntity[] {player, bob, shackled, riding}) assertFalse(PoleRestraint.isAttached(e));
        assertTrue(PoleRestraint.isAttached(gone));
        gone.discard();
        // Discarding the mob clears its pole state at once, with no tick needed.
        assertFalse(PoleRestraint.isAttached(gone));
    }
}
