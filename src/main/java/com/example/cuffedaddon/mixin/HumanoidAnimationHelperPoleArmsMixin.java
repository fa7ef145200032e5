package com.example.cuffedaddon.mixin;

import com.example.cuffedaddon.pole.PoleRestraint;
import com.lazrproductions.cuffed.entity.animation.HumanoidAnimationHelper;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs after cuffed's {@code animateArmsTiedBack} and, for an entity in the pole
 * pose, overrides the arms: both held straight out ahead at shoulder height,
 * angled slightly inward.
 */
@Mixin(value = HumanoidAnimationHelper.class, remap = false)
public class HumanoidAnimationHelperPoleArmsMixin {

    /** Straight out ahead, level. */
    private static final float LEVEL = -(float) Math.PI / 2F;

    /** Slightly inward. */
    private static final float INWARD = (float) Math.toRadians(25.0);

    /** Arm offset along the model's z axis. */
    private static final float BACK = 2.0F;

    /**
     * Injected at RETURN, so these values overwrite whatever animateArmsTiedBack set; require = 1
     * fails loudly if that method is not found.
     */
    @Inject(at = @At("RETURN"), method = "animateArmsTiedBack", require = 1)
    private static void cuffedaddon$polePose(LivingEntity entity, HumanoidModel<LivingEntity> model,
                                             float limbSwing, float limbSwingAmount, float ageInTicks,
                                             float headYRot, float headXRot,
                                             CallbackInfo ci) {
        if (!PoleRestraint.isPolePosed(entity)) return;

        model.rightArm.xRot = LEVEL;
        // yRot is mirrored between arms: right +25°, left -25°, turning both toward the body's
        // centre line.
        model.rightArm.yRot = INWARD;
        // zRot is zeroed on both arms to clear any roll left by the tied-back pose.
        model.rightArm.zRot = 0;
        // Both arms get the same z offset of 2.0, so they stay level with each other.
        model.rightArm.z = BACK;

        model.leftArm.xRot = LEVEL;
        model.leftArm.yRot = -INWARD;
        model.leftArm.zRot = 0;
        model.leftArm.z = BACK;
    }
}
