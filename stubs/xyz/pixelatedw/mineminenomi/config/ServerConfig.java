// Stand-in for Mine Mine no Mi's server config: its own "Enable Awakenings" setting, off.
package xyz.pixelatedw.mineminenomi.config;

import xyz.pixelatedw.mineminenomi.api.config.options.BooleanOption;

public class ServerConfig {
    public static final BooleanOption ENABLE_AWAKENINGS = new BooleanOption(false, "Enable Awakenings", "Allows devil fruits to be awakened");

    public static boolean hasAwakeningsEnabled() {
        return ENABLE_AWAKENINGS.get();
    }
}
