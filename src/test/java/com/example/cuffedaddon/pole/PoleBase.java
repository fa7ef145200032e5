package com.example.cuffedaddon.pole;

import com.example.cuffedaddon.HostTest;
import com.example.cuffedaddon.init.ModAttachments;
import com.example.cuffedaddon.init.ModEnchantments;
import com.lazrproductions.cuffed.restraints.base.RestraintType;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.AfterEach;

/** A two-high fence pole at (2, 64, 2) on both sides, and ways to stand and be held beside it. */
abstract class PoleBase extends HostTest {
    /** Hang radius of a fence: (0.3 + 0.125 + 0.03) * sqrt 2. */
    static final double R = 0.455 * Math.sqrt(2);

    @AfterEach
    void releaseKeys() {
        for (KeyMapping key : new KeyMapping[] {client.options.keyUp, client.options.keyLeft, client.options.keyShift, client.options.keyJump}) {
            key.setDown(false);
        }
    }

    void set(int x, int y, int z, Block block) {
        level.setBlockAndUpdate(new BlockPos(x, y, z), block.defaultBlockState());
        client.level.setBlockAndUpdate(new BlockPos(x, y, z), block.defaultBlockState());
    }

    void pole() {
        set(2, 64, 2, Blocks.OAK_FENCE);
        set(2, 65, 2, Blocks.OAK_FENCE);
    }

    /** Stands {@code e} at {@code deg} round the pole's centre, {@code r} from it. */
    static <E extends Entity> E at(E e, double deg, double r, double y) {
        e.setPos(2.5 + r * Math.cos(Math.toRadians(deg)), y, 2.5 + r * Math.sin(Math.toRadians(deg)));
        return e;
    }

    /** The entity's angle round the pole's centre, in degrees. */
    static double deg(Entity e) {
        return Math.toDegrees(Math.atan2(e.getZ() - 2.5, e.getX() - 2.5));
    }

    static void cuff(ServerPlayer p, boolean illusion) {
        ItemStack stick = new ItemStack(Items.STICK);
        p.restrainable.equip(p, restraint("cuffed:handcuffs", RestraintType.Arm, illusion ? enchant(stick, ModEnchantments.ILLUSION, 1) : stick));
    }

    /** A zombie (tagged a fake player) added to {@code l}. */
    static Mob fake(Level l, double deg, double r) {
        Mob mob = at(new Mob(EntityType.ZOMBIE, l), deg, r, 64);
        l.addFreshEntity(mob);
        return mob;
    }

    /** Puts fake arm restraint {@code id} on the fake players. */
    static void arm(String id, Mob... mobs) {
        CompoundTag tag = new CompoundTag();
        tag.putString("Arm", id);
        for (Mob mob : mobs) mob.getData(ModAttachments.FAKE_RESTRAINTS).deserializeNBT(tag);
    }
}
