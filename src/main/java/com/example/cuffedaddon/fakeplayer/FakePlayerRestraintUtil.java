package com.example.cuffedaddon.fakeplayer;

import com.example.cuffedaddon.init.ModAttachments;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

public final class FakePlayerRestraintUtil {

	private FakePlayerRestraintUtil() {}

	/** The fake player's restraints, or null if it never had any. */
	@Nullable
	public static IFakeRestrained get(LivingEntity entity) {
		return entity.getExistingData(ModAttachments.FAKE_RESTRAINTS).orElse(null);
	}
}
