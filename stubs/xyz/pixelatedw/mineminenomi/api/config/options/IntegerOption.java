// Stand-in for Mine Mine no Mi's integer config option, with its range.
package xyz.pixelatedw.mineminenomi.api.config.options;

import net.minecraftforge.common.ForgeConfigSpec;

public class IntegerOption extends ConfigOption<Integer> {
    private final int min;
    private final int max;

    public IntegerOption(int defaultValue, int min, int max, String name, String description) {
        super(defaultValue, name, description);
        this.min = min;
        this.max = max;
    }

    @Override
    public void createValue(ForgeConfigSpec.Builder builder) {
        value = builder.comment(description).defineInRange(name, defaultValue, min, max);
    }
}
