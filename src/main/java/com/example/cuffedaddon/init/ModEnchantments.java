/*
 * Declares registry keys for four enchantments in the cuffedaddon namespace, without defining the
 * enchantments themselves.
 */
package com.example.cuffedaddon.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

public class ModEnchantments {

	public static final ResourceKey<Enchantment> REPELLENT = key("repellent");

	public static final ResourceKey<Enchantment> RESTRAINT_GAZE = key("restraint_gaze");
	public static final ResourceKey<Enchantment> ILLUSION = key("illusion");
	public static final ResourceKey<Enchantment> DECOMMAND = key("decommand");

	/**
	 * Each key pairs the enchantment registry with the mod namespace, so key("illusion") names
	 * cuffedaddon:illusion.
	 */
	private static ResourceKey<Enchantment> key(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT,
                ResourceLocation.fromNamespaceAndPath("cuffedaddon", name));
    }
}
