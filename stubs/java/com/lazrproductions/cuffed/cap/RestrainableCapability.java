// Stand-in for the Cuffed mod's API, not the real class.
package com.lazrproductions.cuffed.cap;

import com.lazrproductions.cuffed.api.CuffedAPI;
import com.lazrproductions.cuffed.cap.base.IRestrainableCapability;
import com.lazrproductions.cuffed.restraints.base.AbstractRestraint;
import com.lazrproductions.cuffed.restraints.base.RestraintType;

import java.util.ArrayList;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/** A player's worn restraints: one per slot. */
public class RestrainableCapability implements IRestrainableCapability {
    @Nullable public AbstractRestraint armRestraint;
    @Nullable public AbstractRestraint legRestraint;
    @Nullable public AbstractRestraint headRestraint;

    @Override
    @Nullable
    public AbstractRestraint getRestraint(RestraintType type) {
        return type == RestraintType.Arm ? armRestraint : type == RestraintType.Leg ? legRestraint : headRestraint;
    }

    @Nullable public AbstractRestraint getArmRestraint() { return armRestraint; }

    @Nullable
    public ResourceLocation getRestraintId(RestraintType type) {
        AbstractRestraint restraint = getRestraint(type);
        return restraint == null ? null : restraint.getId();
    }

    public boolean armsRestrained() { return armRestraint != null; }

    public boolean isRestrained() { return armRestraint != null || legRestraint != null || headRestraint != null; }

    public ArrayList<Integer> gatherBlockedInputs() {
        ArrayList<Integer> blocked = new ArrayList<>();
        for (RestraintType type : RestraintType.values()) {
            AbstractRestraint r = getRestraint(type);
            if (r != null) blocked.addAll(r.getBlockedInputs());
        }
        return blocked;
    }

    /** Puts a restraint on a player (its slot by its type) and tells clients. */
    public void equip(ServerPlayer player, AbstractRestraint restraint) {
        AbstractRestraint old = getRestraint(restraint.getType());
        set(restraint.getType(), restraint);
        restraint.onEquippedServer(player);
        CuffedAPI.Networking.sendRestraintEquipPacket(player, restraint, restraint.getType(), null, old);
    }

    public void set(RestraintType type, @Nullable AbstractRestraint restraint) {
        if (type == RestraintType.Arm) armRestraint = restraint;
        else if (type == RestraintType.Leg) legRestraint = restraint;
        else headRestraint = restraint;
    }
}
