// Stand-in for Forge 47's net.minecraftforge.common.ForgeConfigSpec (not shipped; see README).
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import net.minecraftforge.fml.config.IConfigSpec;

/**
 * A config's layout: values by path, with defaults and comments. Values are readable once the spec is built and its config
 * has been loaded (registered through ModLoadingContext: a fresh config holds the defaults); before that get() throws,
 * as Forge does in a development environment.
 */
public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = List.copyOf(values); }

    public boolean isLoaded() { return loaded; }

    /** Loads the config: every value starts at its default. */
    public void load() {
        for (ConfigValue<?> value : values) value.reset();
        loaded = true;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        /** Enters a section (dots separate nested ones). */
        public Builder push(String section) {
            path.addAll(Arrays.asList(section.split("\\.")));
            // Drops any pending comment, while Forge keeps a comment set before push as the
            // comment of the section entered.
            comment = "";
            return this;
        }

        public Builder pop() {
            if (path.isEmpty()) throw new IllegalArgumentException("Attempted to pop more elements than are on the stack");
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            List<String> full = new ArrayList<>(path);
            full.addAll(Arrays.asList(name.split("\\.")));
            BooleanValue value = new BooleanValue(full, defaultValue, comment);
            comment = "";
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(values);
            for (ConfigValue<?> value : values) value.spec = spec;
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private ForgeConfigSpec spec;
        private T value;

        ConfigValue(List<String> path, T defaultValue, String comment) {
            this.path = List.copyOf(path);
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        private void checkLoaded() {
            if (spec == null) throw new NullPointerException("Cannot get config value before spec is built");
            if (!spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
        }

        void reset() { value = defaultValue; }

        @Override
        public T get() {
            checkLoaded();
            return value;
        }

        public void set(T newValue) {
            checkLoaded();
            value = newValue;
        }

        public T getDefault() { return defaultValue; }
        public List<String> getPath() { return path; }
        public String getComment() { return comment; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) { super(path, defaultValue, comment); }
    }
}
