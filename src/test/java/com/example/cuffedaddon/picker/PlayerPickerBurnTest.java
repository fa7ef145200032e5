/*
 * Checks the item entity that holds a picked player. By default it ignores fire, and killing it
 * frees the player and moves them to height 64. With fireproofing off, burning it frees the player
 * where they stand, and unloading it with its chunk leaves the player picked. In both cases the
 * release shows on the tick after removal.
 */
package com.example.cuffedaddon.picker;

import static org.junit.jupiter.api.Assertions.*;

import com.example.cuffedaddon.HostTest;
import com.example.cuffedaddon.config.CuffedAddonServerConfig;
import com.example.cuffedaddon.init.ModAttachments;
import com.example.cuffedaddon.init.ModItems;
import com.example.cuffedaddon.util.ItemNbt;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class PlayerPickerBurnTest extends HostTest {
    /** A picker item entity in the level holding {@code picked}, now marked as picked. */
    private ItemEntity picker(ServerPlayer picked) {
        CompoundTag flag = new CompoundTag();
        flag.putBoolean("Picked", true);
        // Marks the player as picked on the attachment, then writes their id and name into the
        // item, so the item and the player point at each other.
        picked.getData(ModAttachments.PICKED).deserializeNBT(flag);
        ItemStack stack = new ItemStack(ModItems.PLAYER_PICKER.get());
        ItemNbt.edit(stack, tag -> {
            CompoundTag who = new CompoundTag();
            who.putUUID("Id", picked.getUUID());
            who.putString("Name", picked.getGameProfile().getName());
            tag.put("Picked", who);
        });
        ItemEntity item = new ItemEntity(level, 0, 64, 0, stack);
        level.addFreshEntity(item);
        return item;
    }

    @Test
    void pickerDoesNotBurnAndKillingItFreesThePlayerAtSpawn() {
        ItemEntity item = picker(player);
        player.setPos(40, -100, 40);
        // The fire damage is refused, so hurt returns false, and the fire ticks set next are gone
        // within one tick.
        assertFalse(item.hurt(level.damageSources().inFire(), 10));
        item.setRemainingFireTicks(100);
        tick(1);
        assertFalse(item.isOnFire());
        item.kill();
        // Killing the item does not free the player by itself; the release lands on the next tick.
        assertTrue(PlayerPickerUtil.isPicked(player));
        tick(1);
        assertFalse(PlayerPickerUtil.isPicked(player));
        assertEquals(64, player.getY());
    }

    @Test
    void burningWhenOffFreesInPlaceUnloadingKeepsPicked() {
        ServerPlayer bob = join("Bob");
        // Bob's picker leaves with its chunk, which does not count as destroying it.
        picker(bob).remove(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        CuffedAddonServerConfig.PLAYER_PICKER_FIREPROOF.set(false);
        ItemEntity item = picker(player);
        player.setPos(40, 70, 40);
        item.hurt(level.damageSources().inFire(), 10);
        tick(1);
        assertTrue(item.isRemoved() && PlayerPickerUtil.isPicked(bob));
        assertFalse(PlayerPickerUtil.isPicked(player));
        // Freeing by fire does not move the player, so the height stays at 70.
        assertEquals(70, player.getY());
    }
}
