// Stand-in for Forge: a config spec; load reads its TOML file, writing each absent value with its default and comment.
package net.minecraftforge.common;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public void load(Path file) {
        file.getParent().toFile().mkdirs();
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).build()) {
            config.load();
            for (ConfigValue<?> value : values) {
                // Only absent keys get their default here; a present value of the wrong type is
                // read as it stands, whereas Forge's spec corrects such values.
                if (!config.contains(value.path)) {
                    config.set(value.path, value.defaultValue);
                    config.setComment(value.path, " " + value.comment);
                }
                value.value = config.get(value.path);
            }
            config.save();
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue value = new BooleanValue(path, defaultValue, comment);
            values.add(value);
            comment = "";
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(new ArrayList<>(values));
        }
    }

    public static class ConfigValue<T> {
        final String path, comment;
        final T defaultValue;
        Object value;

        ConfigValue(String path, T defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        @SuppressWarnings("unchecked")
        public T get() { return (T) value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, Boolean defaultValue, String comment) {
            super(path, defaultValue, comment);
        }
    }
}
