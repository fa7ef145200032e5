/*
 * Tests client behaviour driven by restraints. One set of tests checks whether the debug
 * coordinate line appears in a fresh render while a head restraint blinds the player, and how the
 * config flag, illusion enchantments, other headgear and a missing server or world change that.
 * Another set checks which mouse keys are released while arm restraints block them. Restraints are
 * equipped on the server player and the client copy is observed after a render or a tick.
 */
package com.example.cuffedaddon.client;

import static org.junit.jupiter.api.Assertions.*;

import com.example.cuffedaddon.HostTest;
import com.example.cuffedaddon.config.CuffedAddonServerConfig;
import com.example.cuffedaddon.init.ModAttachments;
import com.example.cuffedaddon.init.ModEnchantments;
import com.example.cuffedaddon.necklace.NecklaceUtil;
import com.example.cuffedaddon.restraints.SleepMaskRestraint;
import com.example.cuffedaddon.util.ItemNbt;
import com.lazrproductions.cuffed.entity.base.IDetainableEntity;
import com.lazrproductions.cuffed.restraints.base.RestraintType;
import com.lazrproductions.cuffed.restraints.custom.BundleRestraint;

import net.minecraft.client.KeyMapping;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class ClientFixesTest extends HostTest {
    /**
     * Equips a head restraint built from the given item, so the item's enchantments travel with
     * it; the id may be any object whose toString gives the restraint id.
     */
    private void head(Object id, ItemStack from) {
        player.restrainable.equip(player, restraint(id.toString(), RestraintType.Head, from));
    }

    private static boolean debugShown() {
        // Searches everything the client drew in a new render for the debug coordinate text.
        return client.render().drawn.toString().contains("Debug: XYZ");
    }

    @Test
    void debugOverlayHiddenWhileBlindfolded() {
        CuffedAddonServerConfig.NO_DEBUG.set(true);
        // With the flag on but nothing worn on the head, the line still shows.
        assertTrue(debugShown());
        head(BundleRestraint.ID, new ItemStack(Items.STICK));
        assertFalse(debugShown());
    }

    @Test
    void debugOverlayShownForIllusionsOtherHeadgearConfigOffOrNoWorld() {
        // The sleep mask alone does not hide the line while the config flag is still off.
        head(SleepMaskRestraint.ID, new ItemStack(Items.STICK));
        assertTrue(debugShown());
        CuffedAddonServerConfig.NO_DEBUG.set(true);
        assertFalse(debugShown());
        // An Illusion enchantment on the sleep mask keeps the line visible even with the flag on,
        // and so does a gag.
        head(SleepMaskRestraint.ID, enchant(new ItemStack(Items.STICK), ModEnchantments.ILLUSION, 1));
        assertTrue(debugShown());
        head("cuffed:gag", new ItemStack(Items.STICK));
        assertTrue(debugShown());
        head(BundleRestraint.ID, new ItemStack(Items.STICK));
        // Once the server is stopped the line shows again even under the bundle, and it also shows
        // after the client has no world.
        server.stop();
        assertTrue(debugShown());
        client.disconnect();
        assertTrue(debugShown());
    }

    @Test
    void aClientOfARemoteServerReadsIllusionsAndWornItemsWithItsOwnRegistries() {
        CuffedAddonServerConfig.NO_DEBUG.set(true);
        CompoundTag necklace = new CompoundTag();
        necklace.put("Worn", ItemNbt.saveStack(enchant(new ItemStack(Items.CHAIN), ModEnchantments.ILLUSION, 1)));
        player.getData(ModAttachments.NECKLACE).deserializeNBT(necklace);
        // With no current server the client acts as if connected to a remote one, so it must read
        // the illusion and the worn necklace through its own registries; the finally puts the
        // server back for later tests.
        ServerLifecycleHooks.setCurrentServer(null);
        try {
            head(SleepMaskRestraint.ID, enchant(new ItemStack(Items.STICK), ModEnchantments.ILLUSION, 1));
            assertTrue(debugShown());
            head(BundleRestraint.ID, new ItemStack(Items.STICK));
            assertFalse(debugShown());
            NecklaceUtil.sync(player);
            ItemStack worn = NecklaceUtil.get(client.player).takeWorn();
            assertTrue(worn.is(Items.CHAIN) && worn.isEnchanted());
        } finally {
            ServerLifecycleHooks.setCurrentServer(server);
        }
    }

    private static boolean held(KeyMapping key) {
        // The non-short-circuit OR makes consumeClick run even when the key is already down, so
        // any queued click is drained and counted.
        return key.isDown() | key.consumeClick();
    }

    @Test
    void blockedMouseButtonsAreReleased() {
        // Both keys are clicked before the cuffs go on, so the tick has to release keys that were
        // already held.
        client.options.keyAttack.click();
        client.options.keyUse.click();
        player.restrainable.equip(player, restraint("cuffed:handcuffs", RestraintType.Arm, ItemStack.EMPTY, 0, 1));
        tick(1);
        assertFalse(held(client.options.keyAttack) || held(client.options.keyUse));
    }

    @Test
    void onlyTheBlockedButtonIsReleasedUnlessDetained() {
        player.restrainable.equip(player, restraint("cuffed:handcuffs", RestraintType.Arm, ItemStack.EMPTY, 0));
        client.options.keyAttack.click();
        client.options.keyUse.click();
        tick(1);
        assertFalse(held(client.options.keyAttack));
        // With only the arm restraint and no detention, use stays held; detaining the client
        // player then releases it too.
        assertTrue(client.options.keyUse.isDown());
        ((IDetainableEntity) client.player).detain(1, new Vector3f());
        tick(1);
        assertFalse(held(client.options.keyUse));
    }
}
