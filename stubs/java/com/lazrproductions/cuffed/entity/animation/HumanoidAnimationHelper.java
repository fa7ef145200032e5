// Stand-in for the Cuffed mod's API, not the real class.
package com.lazrproductions.cuffed.entity.animation;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;

public final class HumanoidAnimationHelper {
    private HumanoidAnimationHelper() {}

    /** Poses both arms tied behind the back. */
    public static void animateArmsTiedBack(LivingEntity entity, HumanoidModel<LivingEntity> model, float limbSwing,
                                           float limbSwingAmount, float ageInTicks, float headYRot, float headXRot) {
        model.rightArm.xRot = 0.6F;
        model.rightArm.yRot = -0.3F;
        model.rightArm.zRot = 0.2F;
        model.rightArm.z = -1.0F;
        model.leftArm.xRot = 0.6F;
        model.leftArm.yRot = 0.3F;
        model.leftArm.zRot = -0.2F;
        model.leftArm.z = -1.0F;
    }
}
