// Stand-in for NeoForge's loader (FML), not the real class.
package net.neoforged.fml;

import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final ModInfo info;

    public ModContainer(ModInfo info) { this.info = info; }

    public String getModId() { return info.getModId(); }

    public ModInfo getModInfo() { return info; }

    /** Registers a config; its file is {modid}-{type}.toml. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        ConfigTracker.INSTANCE.register(new ModConfig(type, spec, getModId() + "-" + type.name().toLowerCase() + ".toml"));
    }

    /** What the mod's neoforge.mods.toml says of it. */
    public record ModInfo(String getModId, String getVersion) {
    }
}
