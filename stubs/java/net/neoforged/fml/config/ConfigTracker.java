// Stand-in for NeoForge's loader (FML), not the real class.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Loads each registered config from its TOML file (written with the defaults when missing), and unloads it. */
public final class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();
    private final List<ModConfig> configs = new ArrayList<>();

    private ConfigTracker() {}

    public void register(ModConfig config) { configs.add(config); }

    public List<ModConfig> configs() { return List.copyOf(configs); }

    public void loadConfigs(ModConfig.Type type, Path dir) {
        for (ModConfig config : configs) {
            if (config.getType() != type) continue;
            Path file = dir.resolve(config.getFileName());
            try {
                if (!Files.exists(file)) {
                    Files.createDirectories(dir);
                    CommentedConfig defaults = TomlFormat.newConfig();
                    config.getSpec().writeDefaults(defaults);
                    try (Writer out = Files.newBufferedWriter(file)) {
                        new TomlWriter().write(defaults, out);
                    }
                }
                // An existing file is read as it is; unlike NeoForge, entries that are missing or
                // out of range are not corrected or written back.
                try (Reader in = Files.newBufferedReader(file)) {
                    config.getSpec().acceptConfig(new TomlParser().parse(in));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public void unloadConfigs(ModConfig.Type type) {
        configs.stream().filter(c -> c.getType() == type).forEach(c -> c.getSpec().acceptConfig(null));
    }
}
