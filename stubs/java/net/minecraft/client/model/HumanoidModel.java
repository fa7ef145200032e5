// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> {
    public final ModelPart rightArm = new ModelPart();
    public final ModelPart leftArm = new ModelPart();
}
