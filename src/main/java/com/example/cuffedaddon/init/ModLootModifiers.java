/*
 * Registers the codec for the strip-closed-enchants global loot modifier in the global loot
 * modifier serializer registry under the cuffedaddon namespace. register must attach the deferred
 * register to the mod event bus during setup. After that, loot modifier data naming this entry can
 * decode through the codec.
 */
package com.example.cuffedaddon.init;

import com.example.cuffedaddon.loot.StripClosedEnchantsModifier;
import com.mojang.serialization.MapCodec;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModLootModifiers {

	private static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> MODIFIERS =
			DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "cuffedaddon");

	/**
	 * The entry reuses the modifier's shared static CODEC rather than building a new one.
	 */
	public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>, MapCodec<StripClosedEnchantsModifier>> STRIP_CLOSED_ENCHANTS =
			MODIFIERS.register("strip_closed_enchants", () -> StripClosedEnchantsModifier.CODEC);

	private ModLootModifiers() {
	}

	public static void register(IEventBus modBus) {
		MODIFIERS.register(modBus);
	}
}
