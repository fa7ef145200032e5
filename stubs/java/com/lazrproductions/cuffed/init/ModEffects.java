// Stand-in for the Cuffed mod's API, not the real class.
package com.lazrproductions.cuffed.init;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;

public final class ModEffects {
    public static final Holder<MobEffect> WOUNDED_EFFECT = Holder.direct(new MobEffect());

    private ModEffects() {}
}
