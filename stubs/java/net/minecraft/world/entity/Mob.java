// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation();

    public Mob(EntityType<?> type, Level level) { super(type, level); }

    public PathNavigation getNavigation() { return navigation; }
}
