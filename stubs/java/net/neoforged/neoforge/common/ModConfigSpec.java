// Stand-in for NeoForge, not the real class.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

/** A config's entries; their values can be read only while a config file is loaded into it. */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    @Nullable private Config config;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(v -> v.spec = this);
    }

    public boolean isLoaded() { return config != null; }

    /** Takes the loaded file (or null to unload). */
    public void acceptConfig(@Nullable Config config) { this.config = config; }

    public void writeDefaults(CommentedConfig out) {
        for (ConfigValue<?> v : values) {
            out.set(v.path, v.defaultValue);
            // Only the builder's own comment is written, whereas NeoForge also adds a range line
            // for ranged values.
            if (v.comment != null) out.setComment(v.path, " " + v.comment);
        }
    }

    public static class ConfigValue<T> {
        private ModConfigSpec spec;
        private final List<String> path;
        private final T defaultValue;
        @Nullable private final String comment;
        private final Predicate<Object> valid;

        ConfigValue(List<String> path, T defaultValue, @Nullable String comment, Predicate<Object> valid) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.valid = valid;
        }

        /** The loaded value, or the default where the file holds none or an invalid one. */
        @SuppressWarnings("unchecked")
        public T get() {
            if (spec.config == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            Object value = spec.config.get(path);
            // A missing or invalid entry reads as the default on every call and stays unchanged in
            // the file, whereas NeoForge corrects such entries when it loads the config.
            return value != null && valid.test(value) ? (T) value : defaultValue;
        }

        public void set(T value) {
            if (spec.config == null) throw new IllegalStateException("Cannot set config value before config is loaded.");
            spec.config.set(path, value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, @Nullable String comment) {
            super(path, defaultValue, comment, v -> v instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, @Nullable String comment, int min, int max) {
            super(path, defaultValue, comment, v -> v instanceof Integer i && i >= min && i <= max);
        }
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        @Nullable private String comment;

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            // Popping with no section open throws IndexOutOfBoundsException here, whereas NeoForge
            // throws IllegalArgumentException.
            section.remove(section.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = String.join("\n ", lines);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(section);
            path.add(name);
            return path;
        }

        public BooleanValue define(String name, boolean defaultValue) { return add(new BooleanValue(path(name), defaultValue, comment)); }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, comment, min, max));
        }

        public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values)); }
    }
}
