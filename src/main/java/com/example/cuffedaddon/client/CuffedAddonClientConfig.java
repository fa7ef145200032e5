/*
 * Builds the client config spec with one boolean in the "Restraint HUD" section, default false,
 * that says whether Cuffed's own restraint GUI is shown.
 */
package com.example.cuffedaddon.client;

import net.neoforged.neoforge.common.ModConfigSpec;

public class CuffedAddonClientConfig {
	public static final ModConfigSpec SPEC;
	
	public static final ModConfigSpec.BooleanValue SHOW_ORIGINAL_GUI;
	
	static {
		ModConfigSpec.Builder CLIENT_BUILDER = new ModConfigSpec.Builder();
		
		CLIENT_BUILDER.push("Restraint HUD");
		
		SHOW_ORIGINAL_GUI = CLIENT_BUILDER.comment("Show original Cuffed mod's GUI")
				.define("Original GUI", false);

		CLIENT_BUILDER.pop();
		
		SPEC = CLIENT_BUILDER.build();
	}
}
