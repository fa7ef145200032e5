package com.example.cuffedaddon.enchantment;

import com.example.cuffedaddon.init.ModEnchantments;
import com.lazrproductions.cuffed.restraints.base.AbstractRestraint;

import javax.annotation.Nullable;

/**
 * Illusion restraints look worn but do not hold: they carry the Illusion enchantment.
 */
public final class IllusionUtil {

    private IllusionUtil() {}

    /** False for null. */
    public static boolean isIllusion(@Nullable AbstractRestraint restraint) {
        return RestraintEnchantmentUtil.levelOn(RestraintEnchantmentUtil.savedItem(restraint), ModEnchantments.ILLUSION) > 0;
    }
}
