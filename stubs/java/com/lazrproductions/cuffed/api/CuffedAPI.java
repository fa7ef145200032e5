// Stand-in for the Cuffed mod's API, not the real class.
package com.lazrproductions.cuffed.api;

import com.lazrproductions.cuffed.cap.RestrainableCapability;
import com.lazrproductions.cuffed.cap.base.IRestrainableCapability;
import com.lazrproductions.cuffed.restraints.base.AbstractRestraint;
import com.lazrproductions.cuffed.restraints.base.RestraintType;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class CuffedAPI {
    private CuffedAPI() {}

    public static final class Capabilities {
        private Capabilities() {}

        /** A player's restrainable capability; other entities have none. */
        @Nullable
        public static IRestrainableCapability getRestrainableCapability(LivingEntity entity) {
            return entity instanceof Player player ? player.restrainable : null;
        }
    }

    public static final class Networking {
        private Networking() {}

        /** Tells the player's client that the slot now holds {@code restraint} (null: empty). */
        public static void sendRestraintEquipPacket(ServerPlayer player, @Nullable AbstractRestraint restraint, RestraintType type,
                                                    @Nullable ServerPlayer captor, @Nullable AbstractRestraint previous) {
            Player local = Minecraft.getInstance().player;
            if (local != null && local.getUUID().equals(player.getUUID())) ((RestrainableCapability) local.restrainable).set(type, restraint);
        }
    }
}
