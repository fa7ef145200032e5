// Stand-in for the Cuffed mod's API, not the real class.
package com.lazrproductions.cuffed.mixin;

import com.lazrproductions.cuffed.entity.base.IDetainableEntity;
import com.lazrproductions.cuffed.entity.base.IRestrainableEntity;
import com.lazrproductions.cuffed.restraints.base.RestraintType;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/** Makes every player restrainable and detainable, as Cuffed does. */
@Mixin(value = Player.class, remap = false)
public abstract class PlayerMixin implements IRestrainableEntity, IDetainableEntity {
    @Unique private int cuffed$detained = -1;
    @Unique private Vector3f cuffed$detainedPosition = new Vector3f();

    @Unique
    private ResourceLocation cuffed$restraintId(RestraintType type) {
        ResourceLocation id = ((Player) (Object) this).restrainable.getRestraintId(type);
        return id == null ? ResourceLocation.withDefaultNamespace("air") : id;
    }

    @Override public ResourceLocation getArmRestraintId() { return cuffed$restraintId(RestraintType.Arm); }

    @Override public ResourceLocation getHeadRestraintId() { return cuffed$restraintId(RestraintType.Head); }

    @Override public int getDetained() { return cuffed$detained; }

    @Override public Vector3f getDetainedPosition() { return cuffed$detainedPosition; }

    @Override
    public void detain(int kind, Vector3f at) {
        cuffed$detained = kind;
        cuffed$detainedPosition.set(at);
    }

    @Override public void undetain() { cuffed$detained = -1; }
}
