// Stand-in for NeoForge's loader (FML), not the real class.
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/** The loaded mods: those with a container, and the hosts (the game, NeoForge, Cuffed, maybe Curios) by id. */
public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> containers = new LinkedHashMap<>();
    private Set<String> hosts = Set.of();

    public static ModList get() { return INSTANCE; }

    public void setLoaded(Set<String> hostIds, ModContainer... mods) {
        hosts = hostIds;
        for (ModContainer mod : mods) containers.put(mod.getModId(), mod);
    }

    public boolean isLoaded(String modId) { return containers.containsKey(modId) || hosts.contains(modId); }

    public Optional<? extends ModContainer> getModContainerById(String modId) { return Optional.ofNullable(containers.get(modId)); }
}
