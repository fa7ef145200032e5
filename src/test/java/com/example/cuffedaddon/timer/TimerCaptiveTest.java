/*
 * Tests of a timer that one player uses on another who is restrained. Bob holds the timer and
 * interacts with Alice, the test player, and the chat line he was last sent and Alice's HUD are
 * checked each second. The tests cover freeing every recorded piece, each refusal message,
 * cancellation when a piece is removed or Alice dies, the illusion enchantment, a server restart,
 * and the holder leaving. At 20 ticks per second, timer(2) runs for 40 ticks.
 */
package com.example.cuffedaddon.timer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.cuffedaddon.collar.ShockCollarUtil;
import com.example.cuffedaddon.config.CuffedAddonServerConfig;
import com.example.cuffedaddon.init.ModAttachments;
import com.example.cuffedaddon.init.ModEnchantments;
import com.example.cuffedaddon.init.ModItems;
import com.example.cuffedaddon.items.RestraintTimerItem;
import com.example.cuffedaddon.necklace.NecklaceUtil;
import com.example.cuffedaddon.pose.LiePoseUtil;
import com.example.cuffedaddon.pose.WallPoseUtil;
import com.lazrproductions.cuffed.blocks.PilloryBlock;
import com.lazrproductions.cuffed.entity.base.IDetainableEntity;
import com.lazrproductions.cuffed.init.ModBlocks;
import com.lazrproductions.cuffed.restraints.base.RestraintType;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class TimerCaptiveTest extends TimerHostTest {
    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;

    @Test
    void finishedTimerFreesEveryRecordedPieceToItsHolder() {
        ServerPlayer bob = join("Bob");
        bob.getInventory().setItem(0, timer(2));
        cuff(player);
        wear(player, ModAttachments.COLLAR, Items.STICK);
        wear(player, ModAttachments.NECKLACE, Items.ENCHANTED_BOOK);
        player.getData(ModAttachments.WALL_POSE).setPosed(true);
        player.getData(ModAttachments.LIE_POSE).setPosed(true);
        BlockPos upper = new BlockPos(5, 65, 5);
        BlockState pillory = ModBlocks.PILLORY.get().defaultBlockState().setValue(PilloryBlock.HALF, DoubleBlockHalf.UPPER)
                .setValue(PilloryBlock.FACING, Direction.NORTH).setValue(PilloryBlock.CLOSED, true);
        level.setBlockAndUpdate(upper, pillory);
        // Detains Alice at the spot behind the closed upper half of the pillory.
        Vec3 at = PilloryBlock.getPositionBehind(pillory, upper);
        ((IDetainableEntity) player).detain(0, new Vector3f((float) at.x, (float) at.y, (float) at.z));

        bob.interactOn(player, MAIN);
        assertEquals("Timer started on Alice for 0:02", last(bob));
        tick(20);
        assertTrue(hud().contains("Restraints off in 0:01"));
        assertEquals("Alice: 0:01 left", last(bob));
        tick(20);
        // Every piece and pose is cleared, detention ends (-1) and the pillory is opened.
        assertFalse(player.restrainable.isRestrained() || ShockCollarUtil.isCollared(player) || NecklaceUtil.isWearing(player)
                || WallPoseUtil.isPosed(player) || LiePoseUtil.isPosed(player));
        assertEquals(-1, ((IDetainableEntity) player).getDetained());
        assertFalse(level.getBlockState(upper).getValue(PilloryBlock.CLOSED));
        // Bob gets the timer back, then the items for the cuffs, collar, lie pose and necklace, in
        // that order.
        assertEquals(List.of(ModItems.RESTRAINT_TIMER.get(), Items.CHAIN, Items.STICK, ModItems.BED_RESTRAINT.get(), Items.ENCHANTED_BOOK), items(bob));
        assertEquals(1, bob.getMainHandItem().getDamageValue());
        assertFalse(RestraintTimerItem.isBonded(bob.getMainHandItem()));
        assertEquals("The timer on Alice is done", last(bob));
        assertFalse(hud().contains("Restraints off"));
    }

    @Test
    void refusalsSayWhy() {
        ServerPlayer bob = join("Bob");
        ServerPlayer carol = join("Carol");
        // A timer with no time set is refused before the target is checked.
        bob.getInventory().setItem(0, timer(0));
        cuff(player);
        bob.interactOn(player, MAIN);
        assertEquals("Set a time first", last(bob));
        bob.getInventory().setItem(0, timer(5));
        // Wearing only a necklace does not count as restrained.
        wear(carol, ModAttachments.NECKLACE, Items.STICK);
        bob.interactOn(carol, MAIN);
        assertEquals("That player is not restrained", last(bob));
        bob.interactOn(player, MAIN);
        // The second use of the same running timer is refused.
        bob.interactOn(player, MAIN);
        assertEquals("This timer is already running", last(bob));
        carol.getInventory().setItem(0, timer(5));
        carol.interactOn(player, MAIN);
        assertEquals("That player is already timed", last(carol));
    }

    @Test
    void removedPieceCancelsUnlessEarlyUnlockIsOffAndAnotherRemains() {
        ServerPlayer bob = join("Bob");
        bob.getInventory().setItem(0, timer(2));
        cuff(player);
        wear(player, ModAttachments.COLLAR, Items.STICK);
        bob.interactOn(player, MAIN);
        player.restrainable.set(RestraintType.Arm, null);
        tick(1);
        assertEquals("The timer on Alice was cancelled", last(bob));
        assertEquals(1, bob.getMainHandItem().getDamageValue());
        assertTrue(ShockCollarUtil.isCollared(player));
        // Removing the cuffs cancels the timer, spends a use and leaves the collar on.
        assertFalse(hud().contains("Restraints off"));

        CuffedAddonServerConfig.TIMER_EARLY_UNLOCK.set(false);
        cuff(player);
        bob.interactOn(player, MAIN);
        // With early unlock off, the collar still on keeps the timer running, and only the
        // collar's stick comes back since the cuffs are already gone.
        player.restrainable.set(RestraintType.Arm, null);
        tick(40);
        assertEquals("The timer on Alice is done", last(bob));
        assertEquals(List.of(ModItems.RESTRAINT_TIMER.get(), Items.STICK), items(bob));
    }

    @Test
    void illusionTimerLeavesThePiecesOn() {
        ServerPlayer bob = join("Bob");
        bob.getInventory().setItem(0, enchant(timer(1), ModEnchantments.ILLUSION, 1));
        cuff(player);
        bob.interactOn(player, MAIN);
        tick(20);
        assertEquals("The timer on Alice is done", last(bob));
        // An illusion timer finishes and reports done, but the cuffs stay on.
        assertTrue(player.restrainable.isRestrained());
    }

    @Test
    void captiveDeathCancelsAndTheLastUseBreaksTheTimer() {
        ServerPlayer bob = join("Bob");
        bob.getInventory().setItem(0, timer(2));
        // One use left, so this run is the timer's last.
        bob.getMainHandItem().setDamageValue(RestraintTimerItem.USES - 1);
        cuff(player);
        bob.interactOn(player, MAIN);
        player.hurt(level.damageSources().generic(), 100);
        assertEquals("The timer on Alice was cancelled", last(bob));
        // Death cancels the timer, and the spent last use leaves Bob with nothing.
        assertTrue(items(bob).isEmpty());
    }

    @Test
    void timerOutlastsARestartAndItsLastHolderGetsTheGearAtLogin() {
        ServerPlayer bob = join("Bob");
        bob.getInventory().setItem(0, timer(2));
        wear(player, ModAttachments.COLLAR, Items.STICK);
        bob.interactOn(player, MAIN);
        join("Carol").getInventory().setItem(0, bob.getMainHandItem());
        // Carol now holds the bonded timer and Bob's slot is empty.
        bob.getInventory().setItem(0, ItemStack.EMPTY);
        tick(20);
        restart();
        // The countdown keeps its place across the restart, one second left.
        assertTrue(hud().contains("Restraints off in 0:01"));
        tick(20);
        assertFalse(ShockCollarUtil.isCollared(player));
        assertTrue(items(join("Bob")).isEmpty());
        // The gear goes to Carol, who held the timer last, when she logs in, and none to Bob.
        assertEquals(List.of(Items.STICK), items(join("Carol")));
    }

    @Test
    void holderLeavingWithoutTheTimerLeavesTheGearToTheCaptive() {
        ServerPlayer bob = join("Bob");
        bob.getInventory().setItem(0, timer(1));
        cuff(player);
        bob.interactOn(player, MAIN);
        bob.getInventory().setItem(0, ItemStack.EMPTY);
        server.getPlayerList().remove(bob);
        tick(20);
        // Bob leaves without the timer, so Alice gets the chain herself.
        assertEquals(List.of(Items.CHAIN), items(player));
    }
}
