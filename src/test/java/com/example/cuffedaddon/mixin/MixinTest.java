/*
 * Checks behaviour added to Cuffed and vanilla classes. A removed restraint gives back its
 * enchanted item, enchanted bed and wall restraint items stack to one, and a cuffed player next to
 * a fence pole is drawn with arms held forward instead of tied back. Render checks use the client
 * copy of the player.
 */
package com.example.cuffedaddon.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.cuffedaddon.HostTest;
import com.example.cuffedaddon.init.ModEnchantments;
import com.example.cuffedaddon.init.ModItems;
import com.lazrproductions.cuffed.restraints.base.RestraintType;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class MixinTest extends HostTest {
    private static ItemStack decommand(ItemStack stack) {
        return enchant(stack, ModEnchantments.DECOMMAND, 1);
    }

    @Test
    void restraintTakenOffKeepsItsEnchantments() {
        // saveToItemStack turns the restraint back into the item it was made from, keeping its
        // enchantments.
        ItemStack off = restraint("cuffed:handcuffs", RestraintType.Arm, decommand(new ItemStack(Items.CHAIN)))
                .saveToItemStack(player.registryAccess());
        assertTrue(off.is(Items.CHAIN) && off.isEnchanted());
        // No item data: nothing to give back.
        assertTrue(restraint("cuffed:handcuffs", RestraintType.Arm, ItemStack.EMPTY).saveToItemStack(player.registryAccess()).isEmpty());
    }

    @Test
    void enchantedBedRestraintsDoNotStack() {
        Inventory inv = player.getInventory();
        inv.add(decommand(new ItemStack(ModItems.BED_RESTRAINT.get())));
        inv.add(decommand(new ItemStack(ModItems.BED_RESTRAINT.get())));
        // Because the stack cap is one, the second bed restraint goes into the next slot, which
        // holds a count of 1.
        assertEquals(1, inv.getItem(1).getCount());
    }

    @Test
    void onlyEnchantedBedAndWallRestraintsAreCapped() {
        assertEquals(1, decommand(new ItemStack(ModItems.WALL_RESTRAINT.get())).getMaxStackSize());
        assertEquals(64, new ItemStack(ModItems.WALL_RESTRAINT.get()).getMaxStackSize());
        assertEquals(64, new ItemStack(ModItems.BED_RESTRAINT.get()).getMaxStackSize());
        // A Decommand chain keeps the normal size, so the cap depends on the item and not only on
        // the enchantment.
        assertEquals(64, decommand(new ItemStack(Items.CHAIN)).getMaxStackSize());
    }

    private static void assertArm(ModelPart arm, float xRot, float yRot, float zRot, float z) {
        assertEquals(List.of(xRot, yRot, zRot, z), List.of(arm.xRot, arm.yRot, arm.zRot, arm.z));
    }

    @Test
    void armsHeldOutAheadOnAPole() {
        // Two stacked fences form the pole, and the player stands inside the block next to it.
        client.level.setBlockAndUpdate(new BlockPos(1, 0, 0), Blocks.OAK_FENCE.defaultBlockState());
        client.level.setBlockAndUpdate(new BlockPos(1, 1, 0), Blocks.OAK_FENCE.defaultBlockState());
        client.player.setPos(0.9, 0, 0.5);
        tick(1);
        player.restrainable.equip(player, restraint("cuffed:handcuffs", RestraintType.Arm, new ItemStack(Items.CHAIN)));
        // This render comes before any tick after cuffing, so the pole pose has not taken effect
        // yet.
        HumanoidModel<?> tied = client.renderEntity(client.player, new PoseStack());
        tick(1);
        HumanoidModel<?> pole = client.renderEntity(client.player, new PoseStack());
        // Each arm points straight ahead at minus half pi about x and is turned 25 degrees inward,
        // mirrored between the arms, with z at 2.
        float in = (float) Math.toRadians(25);
        assertArm(pole.rightArm, -(float) Math.PI / 2, in, 0, 2);
        assertArm(pole.leftArm, -(float) Math.PI / 2, -in, 0, 2);
        // Not in the pole pose: Cuffed's arms tied back.
        assertArm(tied.rightArm, 0.6F, -0.3F, 0.2F, -1);
    }
}
