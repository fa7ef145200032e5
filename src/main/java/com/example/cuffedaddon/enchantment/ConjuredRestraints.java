package com.example.cuffedaddon.enchantment;

import com.example.cuffedaddon.util.ItemNbt;
import com.lazrproductions.cuffed.restraints.base.AbstractRestraint;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;

/**
 * A conjured restraint was not made from an item; its saved item carries this marker in its custom
 * data, and taking it off gives no item back.
 */
public final class ConjuredRestraints {

    /** Custom-data flag on the saved item of a conjured restraint. */
    public static final String MARKER = "cuffedaddon_conjured";

    private ConjuredRestraints() {}

    public static boolean isConjured(@Nullable AbstractRestraint restraint) {
        CompoundTag data = ItemNbt.read(RestraintEnchantmentUtil.savedItem(restraint));
        return data != null && data.getBoolean(MARKER);
    }
}
