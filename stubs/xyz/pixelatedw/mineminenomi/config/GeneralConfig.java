// Stand-in for Mine Mine no Mi's general config: the Doriki limit.
package xyz.pixelatedw.mineminenomi.config;

import xyz.pixelatedw.mineminenomi.api.config.options.IntegerOption;

public class GeneralConfig {
    public static final IntegerOption DORIKI_LIMIT = new IntegerOption(10000, 0, Integer.MAX_VALUE, "Doriki Limit", "The most Doriki a player can have");
}
