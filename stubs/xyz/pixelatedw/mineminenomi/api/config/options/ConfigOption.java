// Stand-in for Mine Mine no Mi's config option: a named, described value defined in a Forge config builder.
package xyz.pixelatedw.mineminenomi.api.config.options;

import net.minecraftforge.common.ForgeConfigSpec;

public abstract class ConfigOption<T> {
    protected final T defaultValue;
    protected final String name;
    protected final String description;
    protected ForgeConfigSpec.ConfigValue<T> value;

    protected ConfigOption(T defaultValue, String name, String description) {
        this.defaultValue = defaultValue;
        this.name = name;
        this.description = description;
    }

    public abstract void createValue(ForgeConfigSpec.Builder builder);

    /** The configured value; the default while the option is in no loaded config. */
    public T get() {
        return value == null ? defaultValue : value.get();
    }
}
