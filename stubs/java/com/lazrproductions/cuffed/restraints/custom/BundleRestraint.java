// Stand-in for the Cuffed mod's API, not the real class.
package com.lazrproductions.cuffed.restraints.custom;

import com.lazrproductions.cuffed.restraints.base.AbstractRestraint;
import com.lazrproductions.cuffed.restraints.base.RestraintType;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** A bundle over the head: blinds. */
public class BundleRestraint extends AbstractRestraint {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("cuffed", "bundle");

    public BundleRestraint(ItemStack from) { super(from); }

    @Override public ResourceLocation getId() { return ID; }

    @Override public RestraintType getType() { return RestraintType.Head; }
}
