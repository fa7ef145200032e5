/*
 * Checks that Decommand on a worn restraint, on a wall restraint block the player is locked to, or
 * in a bed pose makes the server refuse that player's commands while others still run. run sends
 * one fixed command as the given entity and returns what performPrefixedCommand reports, which is
 * 0 when refused and 1 when run.
 */
package com.example.cuffedaddon.enchantment;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.cuffedaddon.HostTest;
import com.example.cuffedaddon.init.ModAttachments;
import com.example.cuffedaddon.init.ModEnchantments;
import com.example.cuffedaddon.init.ModItems;
import com.example.cuffedaddon.pose.WallPose;
import com.lazrproductions.cuffed.restraints.base.RestraintType;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class DecommandTest extends HostTest {
    private int run(ServerPlayer p) {
        return server.getCommands().performPrefixedCommand(new CommandSourceStack(p, "x"), "time set day");
    }

    @Test
    void restraintWithDecommandRefusesThePlayersCommandsOnly() {
        ServerPlayer bob = join("Bob");
        player.restrainable.equip(player, restraint("cuffed:handcuffs", RestraintType.Arm, enchant(new ItemStack(Items.CHAIN), ModEnchantments.DECOMMAND, 1)));
        assertEquals(0, run(player));
        var message = player.chat.get(player.chat.size() - 1);
        // The refusal reaches the player as a red chat line.
        assertEquals(ChatFormatting.RED, message.getStyle().getColor());
        assertEquals(1, run(bob));
        // A null entity gives a source with no player, which is not refused here.
        assertEquals(1, run(null));
        // Only Bob's and the entity-less command reached execution; the refused command was never
        // executed.
        assertEquals(2, server.getCommands().executed.size());
    }

    @Test
    void wallAndBedPosesWithDecommandRefuseCommands() {
        ServerPlayer bob = join("Bob");
        ((BlockItem) ModItems.WALL_RESTRAINT.get()).place(level, BlockPos.ZERO, enchant(new ItemStack(ModItems.WALL_RESTRAINT.get()), ModEnchantments.DECOMMAND, 1));
        WallPose wall = player.getData(ModAttachments.WALL_POSE);
        wall.setPosed(true);
        // Locking the wall pose to the block placed at the origin links the player to that block's
        // Decommand.
        wall.setLockedPrimaryPos(BlockPos.ZERO);
        CompoundTag bed = new CompoundTag();
        // Bob's bed pose holds the enchantment as a raw level entry keyed by its id.
        bed.putInt("cuffedaddon:decommand", 1);
        bob.getData(ModAttachments.LIE_POSE).setPosed(true);
        bob.getData(ModAttachments.LIE_POSE).setBedEnchants(bed);
        // The sum can be 0 only if both calls were refused.
        assertEquals(0, run(player) + run(bob));
    }
}
