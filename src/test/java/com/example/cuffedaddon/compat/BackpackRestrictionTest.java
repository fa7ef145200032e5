/*
 * Checks when a backpack menu is closed on the player. stays opens a menu and reports whether it
 * is still the open one, so false means the restriction shut it. Plain cuffs close backpacks and
 * leave other menus open. Illusion cuffs leave backpacks open unless the player is detained with
 * 0, lying posed or wall posed.
 */
package com.example.cuffedaddon.compat;

import static org.junit.jupiter.api.Assertions.*;

import com.example.cuffedaddon.HostTest;
import com.example.cuffedaddon.init.ModAttachments;
import com.example.cuffedaddon.init.ModEnchantments;
import com.example.cuffedaddon.pose.LiePoseUtil;
import com.lazrproductions.cuffed.entity.base.IDetainableEntity;
import com.lazrproductions.cuffed.restraints.base.RestraintType;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.p3pp3rf1y.sophisticatedbackpacks.BackpackMenu;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class BackpackRestrictionTest extends HostTest {
    private boolean stays(AbstractContainerMenu menu) {
        player.openMenu(menu);
        return player.containerMenu == menu;
    }

    private void cuff(ItemStack from) {
        player.restrainable.equip(player, restraint("cuffed:handcuffs", RestraintType.Arm, from));
    }

    @Test
    void backpackClosesForCuffedPlayer() {
        assertTrue(stays(new BackpackMenu()));
        cuff(new ItemStack(Items.STICK));
        assertFalse(stays(new BackpackMenu()));
        // An anonymous menu that is not a backpack stays open even while the player is cuffed.
        assertTrue(stays(new AbstractContainerMenu() {}));
    }

    @Test
    void illusionCuffsKeepItOpenPosesAndPilloryClose() {
        cuff(enchant(new ItemStack(Items.STICK), ModEnchantments.ILLUSION, 1));
        assertTrue(stays(new BackpackMenu()));
        ((IDetainableEntity) player).detain(1, new Vector3f());
        // Detaining with 1 keeps the backpack open, while detaining with 0 closes it.
        assertTrue(stays(new BackpackMenu()));
        ((IDetainableEntity) player).detain(0, new Vector3f());
        assertFalse(stays(new BackpackMenu()));
        ((IDetainableEntity) player).undetain();
        LiePoseUtil.setPosed(player, true);
        assertFalse(stays(new BackpackMenu()));
        LiePoseUtil.setPosed(player, false);
        player.getData(ModAttachments.WALL_POSE).setPosed(true);
        assertFalse(stays(new BackpackMenu()));
    }
}
