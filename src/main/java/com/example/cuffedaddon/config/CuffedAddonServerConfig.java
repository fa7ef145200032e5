/*
 * Builds the server config spec in a static initializer. A Restraints section holds the toggles
 * and a pole-jump limit. An Enchantments section then holds one survival flag per addon
 * enchantment. Those flags are also stored in a map keyed by enchantment id, so survivalFor can
 * find one from an id alone. SPEC is built last, after every value is defined, and the mod
 * constructor registers it as the server config.
 */
package com.example.cuffedaddon.config;

import com.example.cuffedaddon.init.ModEnchantments;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.neoforge.common.ModConfigSpec;

public class CuffedAddonServerConfig {
	public static final ModConfigSpec SPEC;
	
	public static final ModConfigSpec.BooleanValue NO_DEBUG;
	public static final ModConfigSpec.BooleanValue NO_WOUNDS_AFTER_DEATH;
	public static final ModConfigSpec.BooleanValue PLAYER_PICKER_FIREPROOF;
	public static final ModConfigSpec.IntValue POLE_JUMPS;
	public static final ModConfigSpec.BooleanValue JUMP_RELEASE;
	public static final ModConfigSpec.BooleanValue TRAP_DISPENSER_RESTRAIN_ENABLED;
	public static final ModConfigSpec.BooleanValue TIMER_EARLY_UNLOCK;
	
	/** The "enabled in survival" flag of each addon restraint enchantment, by enchantment id. */
	private static final Map<ResourceLocation, ModConfigSpec.BooleanValue> SURVIVAL = new HashMap<>();
	
	static {
		ModConfigSpec.Builder SERVER_BUILDER = new ModConfigSpec.Builder();
		
		// Each push nests the keys that follow under a section; it is matched by the pop before
		// the next section opens.
		SERVER_BUILDER.push("Restraints");
		
		// Where code reads a value before this config loads, its fallback is the default here.
		NO_DEBUG = SERVER_BUILDER.comment("Hide the debug screen (F3) from blindfolded players")
				.define("no_debug", false);
		NO_WOUNDS_AFTER_DEATH = SERVER_BUILDER.comment("Death cleanses the Wounded effect instead of keeping it")
				.define("no_wounds_after_death", false);
		PLAYER_PICKER_FIREPROOF = SERVER_BUILDER.comment("Player picker items do not burn")
				.define("player_picker_fireproof", true);
		// The allowed range is -1 to 64, so -1 is the only negative value and means unlimited; the
		// default of 0 disables clinging.
		POLE_JUMPS = SERVER_BUILDER.comment("Grabs a pole-hanging player may make before touching down; negative is unlimited, 0 disables clinging")
				.defineInRange("pole_jumps", 0, -1, 64);
		JUMP_RELEASE = SERVER_BUILDER.comment("Climbing above a pole's top lets go of it")
				.define("jump_release", true);
		TRAP_DISPENSER_RESTRAIN_ENABLED = SERVER_BUILDER.comment("A dispenser holding a set restraint timer locks a player standing before it")
				.define("trap_dispenser_restrain_enabled", true);
		TIMER_EARLY_UNLOCK = SERVER_BUILDER.comment("Taking off any piece a restraint timer tracks cancels the timer")
				.define("timer_early_unlock", true);
		
		SERVER_BUILDER.pop();
		
		SERVER_BUILDER.push("Enchantments");
		
		// Repellent defaults to enabled in survival, and the other three default to disabled.
		survival(SERVER_BUILDER, ModEnchantments.REPELLENT, true);
		survival(SERVER_BUILDER, ModEnchantments.RESTRAINT_GAZE, false);
		survival(SERVER_BUILDER, ModEnchantments.ILLUSION, false);
		survival(SERVER_BUILDER, ModEnchantments.DECOMMAND, false);
		
		SERVER_BUILDER.pop();
		
		// Built after both sections are closed, so SPEC covers every value defined above.
		SPEC = SERVER_BUILDER.build();
	}
	
	private static void survival(ModConfigSpec.Builder builder, ResourceKey<Enchantment> key, boolean open) {
		// The id's path names both the comment and the key; for example, a path of repellent gives
		// the key repellent_enabled_in_survival.
		String name = key.location().getPath();
		SURVIVAL.put(key.location(), builder.comment("Survival players can get " + name + " from tables, librarians and loot")
				.define(name + "_enabled_in_survival", open));
	}
	
	/** The survival flag of an addon restraint enchantment, or null for any other id. */
	@Nullable
	public static ModConfigSpec.BooleanValue survivalFor(@Nullable ResourceLocation id) {
		// Ids outside the four registered here also give null, because the map has no entry for
		// them.
		return id == null ? null : SURVIVAL.get(id);
	}
}
