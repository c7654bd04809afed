// Stand-in for Mine Mine no Mi's boolean config option.
package xyz.pixelatedw.mineminenomi.api.config.options;

import net.minecraftforge.common.ForgeConfigSpec;

public class BooleanOption extends ConfigOption<Boolean> {
    public BooleanOption(boolean defaultValue, String name, String description) {
        super(defaultValue, name, description);
    }

    @Override
    public void createValue(ForgeConfigSpec.Builder builder) {
        value = builder.comment(description).define(name, defaultValue);
    }
}
