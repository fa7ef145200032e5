/*
 * Checks, in one test, that loading the mod registers its content under the cuffedaddon namespace
 * and that its listeners respond. The ours helper reduces each registry to the sorted paths in
 * that namespace, so entries from vanilla or other mods and the order of registration do not
 * matter. The test places a wall restraint block to see its block entity appear. It checks the
 * loot modifier, the payload count and version, both config specs, the GUI layer and the dispenser
 * behavior. Last, it posts an invulnerability event for a picker item.
 */
package com.example.cuffedaddon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.cuffedaddon.blocks.WallRestraintBlockEntity;
import com.example.cuffedaddon.client.CuffedAddonClientConfig;
import com.example.cuffedaddon.config.CuffedAddonServerConfig;
import com.example.cuffedaddon.init.ModBlocks;
import com.example.cuffedaddon.init.ModItems;
import com.example.cuffedaddon.loot.StripClosedEnchantsModifier;
import com.example.cuffedaddon.trap.RestraintTimerDispenseBehavior;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.DispenserBlock;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.loot.LootModifierManager;
import net.neoforged.neoforge.event.entity.EntityInvulnerabilityCheckEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadTest extends HostTest {
    /**
     * Paths are sorted so they can be compared with List.of literals written in alphabetical
     * order.
     */
    private static List<String> ours(Iterable<ResourceLocation> ids) {
        List<String> paths = new java.util.ArrayList<>();
        ids.forEach(id -> { if (id.getNamespace().equals("cuffedaddon")) paths.add(id.getPath()); });
        return paths.stream().sorted().toList();
    }

    @Test
    void modLoadsWithEverythingRegisteredAndSubscribersListening() {
        assertEquals(List.of("bed_restraint", "player_picker", "restraint_timer", "wall_restraint"), ours(BuiltInRegistries.ITEM.keySet()));
        assertEquals(List.of("wall_restraint"), ours(BuiltInRegistries.BLOCK.keySet()));
        // Placed at the origin of the fresh test world; a block entity of the right class there
        // shows the block creates its block entity.
        level.setBlockAndUpdate(BlockPos.ZERO, ModBlocks.WALL_RESTRAINT.get().defaultBlockState());
        assertInstanceOf(WallRestraintBlockEntity.class, level.getBlockEntity(BlockPos.ZERO));
        assertEquals(List.of("decommand", "illusion", "repellent", "restraint_gaze"), ours(BuiltInRegistries.ENCHANTMENT.keySet()));
        assertEquals(List.of("collar", "fake_restraints", "lie_pose", "necklace", "picked", "wall_pose"),
                ours(NeoForgeRegistries.ATTACHMENT_TYPES.keySet()));
        // Only the first loot modifier is checked, so the mod's modifier must come first in the
        // manager's list.
        assertInstanceOf(StripClosedEnchantsModifier.class, LootModifierManager.getAllLootMods().get(0));
        // Expects exactly sixteen payloads, each on version 1.0.0, so adding or removing a packet
        // type means changing this count.
        assertEquals(16, PayloadRegistrar.entries().size());
        assertTrue(PayloadRegistrar.entries().values().stream().allMatch(e -> e.version().equals("1.0.0")));
        assertTrue(CuffedAddonServerConfig.SPEC.isLoaded() && CuffedAddonClientConfig.SPEC.isLoaded());
        assertTrue(client.gui.layerIds().contains(ResourceLocation.fromNamespaceAndPath("cuffedaddon", "restraint_timer")));
        // The behavior is looked up by item, so a timer stack must map to the mod's dispense
        // behavior.
        assertInstanceOf(RestraintTimerDispenseBehavior.class, DispenserBlock.getBehavior(new ItemStack(ModItems.RESTRAINT_TIMER.get())));

        // A game-bus subscriber reacts: a picker item is fireproof.
        ItemEntity picker = new ItemEntity(level, 0, 0, 0, new ItemStack(ModItems.PLAYER_PICKER.get()));
        // Fire damage on an item entity holding a picker must come back invulnerable after the
        // event passes through the game bus.
        assertTrue(NeoForge.EVENT_BUS.post(new EntityInvulnerabilityCheckEvent(picker, level.damageSources().inFire(), false)).isInvulnerable());
    }
}
