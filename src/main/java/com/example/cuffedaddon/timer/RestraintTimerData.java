/*
 * Stores restraint timer records and the items owed to players as world saved data in the
 * overworld's data storage. Records sit in an insertion-ordered map keyed by timer id, with a
 * second index from each captive to that captive's active timer id. add, settle and remove keep
 * the two maps in step, and load rebuilds the index from ACTIVE records only. Settled records stay
 * for lookup until more than MAX_SETTLED pile up, and then the oldest are dropped. Pending item
 * lists build up per player until they are taken, and each change calls setDirty so the next world
 * save writes it.
 */
package com.example.cuffedaddon.timer;

import com.example.cuffedaddon.util.ItemNbt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

public class RestraintTimerData extends SavedData {

    /**
     * Key the data storage files this data under; get and the save on disk must agree on it, or
     * existing timers are not found.
     */
    private static final String NAME = "cuffedaddon_restraint_timers";
    /**
     * Cap on DONE and CANCELLED records kept; settle trims settled records beyond it, and ACTIVE
     * records are never counted or trimmed.
     */
    private static final int MAX_SETTLED = 200;

    /**
     * Only ACTIVE records appear in the captive index; DONE and CANCELLED both count as settled.
     */
    public enum State { ACTIVE, DONE, CANCELLED }

    public static final class Record {
        public UUID id;
        public UUID captive;
        public String captiveName = "";
        @Nullable public UUID captor;
        @Nullable public UUID lastHolder;
        @Nullable public String dispenserDim;
        /**
         * Saved only as a pair: if either one is null, neither is written, and load restores both
         * only when DispDim is present.
         */
        @Nullable public BlockPos dispenserPos;
        public long remainingTicks;
        public String arm = "";
        public String leg = "";
        public String head = "";
        public boolean collar, necklace, wall, bed, pillory, illusion;
        public boolean self;
        /**
         * Defaults to true, and load also treats records saved without the flag as started.
         */
        public boolean started = true;

        public String baseArm = "";
        public String baseLeg = "";
        public String baseHead = "";
        public boolean baseCollar, baseNecklace, baseWall, baseBed, basePillory;

        public State state = State.ACTIVE;

        /**
         * id and captive are written unconditionally, so they must be set before saving; the
         * nullable UUIDs are simply omitted when null.
         */
        CompoundTag save() {
            CompoundTag t = new CompoundTag();
            t.putUUID("Id", id);
            t.putUUID("Captive", captive);
            t.putString("CaptiveName", captiveName);
            if (captor != null) t.putUUID("Captor", captor);
            if (lastHolder != null) t.putUUID("LastHolder", lastHolder);
            if (dispenserDim != null && dispenserPos != null) {
                t.putString("DispDim", dispenserDim);
                t.putLong("DispPos", dispenserPos.asLong());
            }
            t.putLong("Remaining", remainingTicks);
            t.putString("Arm", arm);
            t.putString("Leg", leg);
            t.putString("Head", head);
            t.putBoolean("Collar", collar);
            t.putBoolean("Necklace", necklace);
            t.putBoolean("Wall", wall);
            t.putBoolean("Bed", bed);
            t.putBoolean("Pillory", pillory);
            t.putBoolean("Self", self);
            t.putBoolean("Illusion", illusion);
            t.putBoolean("Started", started);
            t.putString("BaseArm", baseArm);
            t.putString("BaseLeg", baseLeg);
            t.putString("BaseHead", baseHead);
            t.putBoolean("BaseCollar", baseCollar);
            t.putBoolean("BaseNecklace", baseNecklace);
            t.putBoolean("BaseWall", baseWall);
            t.putBoolean("BaseBed", baseBed);
            t.putBoolean("BasePillory", basePillory);
            t.putString("State", state.name());
            return t;
        }

        static Record load(CompoundTag t) {
            Record r = new Record();
            r.id = t.getUUID("Id");
            r.captive = t.getUUID("Captive");
            r.captiveName = t.getString("CaptiveName");
            r.captor = t.hasUUID("Captor") ? t.getUUID("Captor") : null;
            r.lastHolder = t.hasUUID("LastHolder") ? t.getUUID("LastHolder") : null;
            if (t.contains("DispDim")) {
                r.dispenserDim = t.getString("DispDim");
                r.dispenserPos = BlockPos.of(t.getLong("DispPos"));
            }
            r.remainingTicks = t.getLong("Remaining");
            r.arm = t.getString("Arm");
            r.leg = t.getString("Leg");
            r.head = t.getString("Head");
            r.collar = t.getBoolean("Collar");
            r.necklace = t.getBoolean("Necklace");
            r.wall = t.getBoolean("Wall");
            r.bed = t.getBoolean("Bed");
            r.pillory = t.getBoolean("Pillory");
            r.self = t.getBoolean("Self");
            r.illusion = t.getBoolean("Illusion");
            r.started = !t.contains("Started") || t.getBoolean("Started"); // records without the flag count as started
            r.baseArm = t.getString("BaseArm");
            r.baseLeg = t.getString("BaseLeg");
            r.baseHead = t.getString("BaseHead");
            r.baseCollar = t.getBoolean("BaseCollar");
            r.baseNecklace = t.getBoolean("BaseNecklace");
            r.baseWall = t.getBoolean("BaseWall");
            r.baseBed = t.getBoolean("BaseBed");
            r.basePillory = t.getBoolean("BasePillory");
            // Any stored name that valueOf rejects becomes CANCELLED, so the record counts as
            // settled and load never indexes it as active.
            try {
                r.state = State.valueOf(t.getString("State"));
            } catch (IllegalArgumentException e) {
                r.state = State.CANCELLED;
            }
            return r;
        }
    }

    /**
     * Insertion order matters: settle trims the earliest-added settled records first, and save
     * writes records in this order.
     */
    private final Map<UUID, Record> records = new LinkedHashMap<>();
    /**
     * Holds at most one timer per captive; add overwrites an earlier entry for the same captive
     * without settling that older record.
     */
    private final Map<UUID, UUID> activeByCaptive = new HashMap<>();
    /**
     * Stacks owed to each player, keyed by player UUID and saved under Pending.
     */
    private final Map<UUID, List<ItemStack>> pending = new HashMap<>();

    /**
     * computeIfAbsent loads the data from disk or creates an empty instance on the first call,
     * then returns that same instance on later calls.
     */
    public static RestraintTimerData get(MinecraftServer server) {
        return server.overworld().getDataStorage()
                .computeIfAbsent(new Factory<>(RestraintTimerData::new, RestraintTimerData::load, null),
                        NAME);
    }

    public boolean isEmpty() {
        return records.isEmpty();
    }

    @Nullable
    public Record get(UUID timerId) {
        return records.get(timerId);
    }

    @Nullable
    public Record activeFor(UUID captive) {
        UUID id = activeByCaptive.get(captive);
        return id == null ? null : records.get(id);
    }

    public Iterable<Record> all() {
        // Copy, so callers may settle or remove records while iterating.
        return new ArrayList<>(records.values());
    }

    /**
     * Indexes the record as its captive's active timer whatever its state, replacing any earlier
     * mapping for that captive.
     */
    public void add(Record r) {
        records.put(r.id, r);
        activeByCaptive.put(r.captive, r.id);
        setDirty();
    }

    /**
     * Unindexes the captive only if this record is the one indexed, so settling an older, replaced
     * record leaves the newer mapping alone. It then counts settled records and removes them
     * oldest first in map order until the count is back at the cap. For example, 201 settled
     * records cause one removal, which can be the record just settled if it is the oldest.
     */
    public void settle(Record r, State state) {
        r.state = state;
        if (r.id.equals(activeByCaptive.get(r.captive))) {
            activeByCaptive.remove(r.captive);
        }
        int settled = 0;
        for (Record other : records.values()) {
            if (other.state != State.ACTIVE) settled++;
        }
        if (settled > MAX_SETTLED) {
            Iterator<Record> it = records.values().iterator();
            while (it.hasNext() && settled > MAX_SETTLED) {
                Record old = it.next();
                if (old.state != State.ACTIVE) {
                    it.remove();
                    settled--;
                }
            }
        }
        setDirty();
    }

    /** Drops the record entirely. */
    public void remove(UUID timerId) {
        // The same index check as settle, so removing a stale record keeps the captive's current
        // active mapping.
        Record r = records.remove(timerId);
        if (r != null && timerId.equals(activeByCaptive.get(r.captive))) {
            activeByCaptive.remove(r.captive);
        }
        setDirty();
    }

    public void addPending(UUID player, List<ItemStack> stacks) {
        // Empty input leaves no empty entry behind; repeated calls append to the same player's
        // list.
        if (stacks.isEmpty()) return;
        pending.computeIfAbsent(player, k -> new ArrayList<>()).addAll(stacks);
        setDirty();
    }

    /**
     * The caller gets the removed list itself. When nothing is pending it gets an immutable empty
     * list and the data stays clean.
     */
    public List<ItemStack> takePending(UUID player) {
        List<ItemStack> list = pending.remove(player);
        if (list != null) setDirty();
        return list == null ? List.of() : list;
    }

    @Override
    @Nonnull
    public CompoundTag save(@Nonnull CompoundTag tag, @Nonnull HolderLookup.Provider registries) {
        ListTag recs = new ListTag();
        for (Record r : records.values()) {
            recs.add(r.save());
        }
        tag.put("Records", recs);

        ListTag pend = new ListTag();
        for (Map.Entry<UUID, List<ItemStack>> e : pending.entrySet()) {
            CompoundTag entry = new CompoundTag();
            entry.putUUID("Player", e.getKey());
            ListTag items = new ListTag();
            for (ItemStack s : e.getValue()) {
                items.add(ItemNbt.saveStack(s));
            }
            entry.put("Items", items);
            pend.add(entry);
        }
        tag.put("Pending", pend);
        return tag;
    }

    public static RestraintTimerData load(CompoundTag tag, HolderLookup.Provider registries) {
        RestraintTimerData data = new RestraintTimerData();
        ListTag recs = tag.getList("Records", Tag.TAG_COMPOUND);
        for (int i = 0; i < recs.size(); i++) {
            Record r = Record.load(recs.getCompound(i));
            data.records.put(r.id, r);
            // Only ACTIVE records are indexed, matching settle. If two active records share a
            // captive, the later one in the list wins.
            if (r.state == State.ACTIVE) {
                data.activeByCaptive.put(r.captive, r.id);
            }
        }
        ListTag pend = tag.getList("Pending", Tag.TAG_COMPOUND);
        for (int i = 0; i < pend.size(); i++) {
            CompoundTag entry = pend.getCompound(i);
            List<ItemStack> list = new ArrayList<>();
            ListTag items = entry.getList("Items", Tag.TAG_COMPOUND);
            for (int j = 0; j < items.size(); j++) {
                ItemStack s = ItemNbt.loadStack(items.getCompound(j));
                // Empty stacks are dropped, and a player left with no stacks gets no entry,
                // mirroring addPending.
                if (!s.isEmpty()) list.add(s);
            }
            if (!list.isEmpty()) {
                data.pending.put(entry.getUUID("Player"), list);
            }
        }
        return data;
    }
}
