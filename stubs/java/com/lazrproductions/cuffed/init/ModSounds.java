// Stand-in for the Cuffed mod's API, not the real class.
package com.lazrproductions.cuffed.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public final class ModSounds {
    public static final SoundEvent PILLORY_USE = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("cuffed", "pillory_use"));

    private ModSounds() {}
}
