// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceLocation;

public final class DamageSources {
    /**
     * Makes a new source on each call, while the game caches these.
     */
    private static DamageSource of(String type) { return new DamageSource(ResourceLocation.withDefaultNamespace(type)); }

    public DamageSource inFire() { return of("in_fire"); }

    public DamageSource onFire() { return of("on_fire"); }

    public DamageSource magic() { return of("magic"); }

    public DamageSource generic() { return of("generic"); }
}
