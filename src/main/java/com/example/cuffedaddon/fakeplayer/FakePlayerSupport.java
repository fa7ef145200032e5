package com.example.cuffedaddon.fakeplayer;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.util.FakePlayer;

public final class FakePlayerSupport {

	/** Types of player-like entities that are not players (data: tags/entity_type/fake_players.json). */
	public static final TagKey<EntityType<?>> FAKE_PLAYERS = TagKey.create(Registries.ENTITY_TYPE,
			ResourceLocation.fromNamespaceAndPath("cuffedaddon", "fake_players"));

	private FakePlayerSupport() {}

	/** A player-like entity that is not a real player: NeoForge's fake player, or a tagged non-player. */
	public static boolean isFakePlayer(LivingEntity entity) {
		return entity instanceof FakePlayer || !(entity instanceof Player) && entity.getType().is(FAKE_PLAYERS);
	}
}
