package com.example.cuffedaddon.death;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Persists the Wounded amplifier a player had at the moment of death, keyed by
 * their UUID, so it survives the death-to-respawn gap and across server
 * restarts. Held in the overworld's data storage.
 *
 * <p>One entry per player. {@link #take} consumes it, so respawn only applies
 * the stored amplifier once; an entry left for a living player is cleared on
 * disconnect ({@link WoundedKeepEvents#onLogout}).
 */
public class PendingWoundsSavedData extends SavedData {

    /**
     * The storage file name. Renaming it orphans entries saved under the old name.
     */
    private static final String NAME = "cuffedaddon_pending_wounds";

    private final Map<UUID, Integer> pending = new HashMap<>();

    public static PendingWoundsSavedData create() { return new PendingWoundsSavedData(); }

    public static PendingWoundsSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        PendingWoundsSavedData data = new PendingWoundsSavedData();
        // A missing or differently typed "wounds" tag reads as an empty list, so old or blank data
        // loads as no entries.
        ListTag list = tag.getList("wounds", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            try {
                // A missing "amplifier" reads as 0, the lowest level. Each entry is parsed on its
                // own, so one bad id drops only that entry.
                data.pending.put(UUID.fromString(entry.getString("id")), entry.getInt("amplifier"));
            } catch (IllegalArgumentException ignored) {
                // Skip a malformed UUID rather than failing the whole load.
            }
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (Map.Entry<UUID, Integer> e : pending.entrySet()) {
            CompoundTag entry = new CompoundTag();
            entry.putString("id", e.getKey().toString());
            entry.putInt("amplifier", e.getValue());
            list.add(entry);
        }
        tag.put("wounds", list);
        return tag;
    }

    /** Records a player's Wounded amplifier at death. Overwrites any prior entry. */
    public void put(UUID player, int amplifier) {
        pending.put(player, amplifier);
        // Marks the data dirty so the entry is written on the next save.
        setDirty();
    }

    /** Returns and removes a player's pending wound, or {@code null} if none. */
    public Integer take(UUID player) {
        Integer value = pending.remove(player);
        // Dirty only when something was removed, so a take with no entry causes no write.
        if (value != null) setDirty();
        return value;
    }

    public static PendingWoundsSavedData get(MinecraftServer server) {
        // Always the overworld's storage, so one map serves every dimension. This relies on the
        // overworld being loaded.
        ServerLevel overworld = server.getLevel(Level.OVERWORLD);
        // No data fixer is given, so saved entries are read as they are.
        return overworld.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(PendingWoundsSavedData::create,
                        PendingWoundsSavedData::load, null),
                NAME);
    }
}
