// Stand-in for NeoForge, not the real class.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.event.entity.EntityEvent;

/** Extends EntityEvent here, so getEntity() is typed as an Entity. */
public class LivingKnockBackEvent extends EntityEvent implements ICancellableEvent {
    private final float strength;

    public LivingKnockBackEvent(LivingEntity entity, float strength, double ratioX, double ratioZ) {
        super(entity);
        this.strength = strength;
    }

    public float getStrength() { return strength; }
}
