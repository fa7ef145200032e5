// Stand-in for NeoForge's loader (FML), not the real class.
package net.neoforged.fml;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final ModInfo info;
    private final IEventBus eventBus;

    public ModContainer(ModInfo info, IEventBus eventBus) {
        this.info = info;
        this.eventBus = eventBus;
    }

    public String getModId() { return info.getModId(); }

    public ModInfo getModInfo() { return info; }

    public IEventBus getEventBus() { return eventBus; }

    /** Registers a config; its file is {modid}-{type}.toml. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        ConfigTracker.INSTANCE.register(new ModConfig(type, spec, getModId() + "-" + type.name().toLowerCase() + ".toml"));
    }

    /** What the mod's neoforge.mods.toml says of it. */
    public record ModInfo(String getModId, String getVersion) {
    }
}
