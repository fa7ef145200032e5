package com.example.cuffedaddon.enchantment;

import com.example.cuffedaddon.blocks.WallRestraintBlockEntity;
import com.example.cuffedaddon.pose.BedEnchantments;
import com.example.cuffedaddon.pose.ILiePose;
import com.example.cuffedaddon.pose.IWallPose;
import com.example.cuffedaddon.pose.LiePoseUtil;
import com.example.cuffedaddon.pose.WallPoseUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Resolves which restraint-pose enchantment levels apply to an entity based
 * on the pose it's currently in:
 * <ul>
 *   <li><b>Lie pose</b> — the enchantments stored in
 *       {@link ILiePose#getBedEnchants()}.</li>
 *   <li><b>Wall pose</b> — the enchantments of the
 *       {@link WallRestraintBlockEntity} at the entity's locked primary
 *       block position.</li>
 * </ul>
 * Unposed entities always get zero.
 */
public final class StationaryEnchants {

    private StationaryEnchants() {}

    /** Level of {@code enchant} found on whatever pose the entity is in, or 0. */
    public static int level(LivingEntity entity, ResourceKey<Enchantment> enchant) {
        // Lie pose is checked first.
        ILiePose lie = LiePoseUtil.get(entity);
        // A lie pose takes precedence; the wall pose is not consulted while lying.
        if (lie != null && lie.isPosed()) {
            // Only the enchantments stored on the lie pose are read; no block is looked up.
            return BedEnchantments.levelOf(lie.getBedEnchants(), enchant);
        }
        IWallPose wall = WallPoseUtil.get(entity);
        if (wall != null && wall.isPosed()) {
            // A null locked position, or a block there that is not a WallRestraintBlockEntity,
            // gives 0.
            BlockPos pos = wall.getLockedPrimaryPos();
            if (pos != null
                    && entity.level().getBlockEntity(pos) instanceof WallRestraintBlockEntity be) {
                return be.enchantLevel(enchant);
            }
        }
        return 0;
    }

    /** True if the entity is currently in a stationary pose carrying any enchant at all. */
    public static boolean hasAny(LivingEntity entity) {
        ILiePose lie = LiePoseUtil.get(entity);
        if (lie != null && lie.isPosed()) {
            // Same precedence as level(): a lying entity with no bed enchantments returns false,
            // even if it is also wall-posed.
            return !lie.getBedEnchants().isEmpty();
        }
        IWallPose wall = WallPoseUtil.get(entity);
        if (wall != null && wall.isPosed()) {
            BlockPos pos = wall.getLockedPrimaryPos();
            // A missing or wrong block entity at the locked position counts as no enchantments.
            return pos != null
                    && entity.level().getBlockEntity(pos) instanceof WallRestraintBlockEntity be
                    && !be.getEnchantments().isEmpty();
        }
        return false;
    }
}
