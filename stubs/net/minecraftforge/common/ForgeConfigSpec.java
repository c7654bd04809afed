// Stand-in for Forge's config spec, backed by night-config: a TOML file written with defaults and comments.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.apache.commons.lang3.tuple.Pair;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Reads the file; a missing or invalid value is replaced by its default, and the file is written back. */
    public void load(Path file) {
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CommentedFileConfig config = CommentedFileConfig.builder(file).preserveInsertionOrder().build();
        config.load();
        for (ConfigValue<?> value : values) {
            if (!value.valid.test(config.get(value.path))) {
                config.set(value.path, value.defaultValue);
            }
            config.setComment(value.path, value.comment);
            value.config = config;
        }
        config.save();
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T result = consumer.apply(this);
            return Pair.of(result, new ForgeConfigSpec(values));
        }

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public ConfigValue<Boolean> define(String name, boolean defaultValue) {
            return add(name, defaultValue, Boolean.class::isInstance);
        }

        public ConfigValue<Integer> defineInRange(String name, int defaultValue, int min, int max) {
            // Forge also adds the range to the comment in the file, but this stub writes only the
            // description.
            return add(name, defaultValue, o -> o instanceof Integer i && i >= min && i <= max);
        }

        private <T> ConfigValue<T> add(String name, T defaultValue, Predicate<Object> valid) {
            List<String> at = new ArrayList<>(path);
            at.add(name);
            ConfigValue<T> value = new ConfigValue<>(at, defaultValue, valid, comment);
            values.add(value);
            comment = null;
            return value;
        }
    }

    /** A value of the spec; its default until the file is loaded. */
    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> valid;
        private final String comment;
        private CommentedFileConfig config;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> valid, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.valid = valid;
            this.comment = comment;
        }

        @Override
        public T get() {
            // Before loading, this stub returns the default, where Forge's ConfigValue throws
            // IllegalStateException.
            return config == null ? defaultValue : config.get(path);
        }
    }
}
