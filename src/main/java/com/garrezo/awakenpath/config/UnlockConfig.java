/*
 * Declares the options that the awakening logic reads: the doriki and time-with-fruit gates, the
 * idle cutoff, the forced awakenings switch, progress messages and the effects on awakening;
 * CommonConfig places each one into a config section, and UnlockAwakenHelper.Rules reads the gates
 * through get().
 */
package com.garrezo.awakenpath.config;

import xyz.pixelatedw.mineminenomi.api.config.options.BooleanOption;
import xyz.pixelatedw.mineminenomi.api.config.options.IntegerOption;

public class UnlockConfig {
    public static final BooleanOption UNLOCK_WITH_DORIKI = new BooleanOption(true, "Unlock with Doriki", "Allows players to awaken their fruit based on their doriki\n" + "Default: true");
    /**
     * The arguments read as default, minimum and maximum. A value of -1 is never compared with
     * doriki directly, because Rules.fromConfig replaces any negative threshold with
     * GeneralConfig.DORIKI_LIMIT.
     */
    public static final IntegerOption UNLOCK_DORIKI_THRESHOLD = new IntegerOption(-1, -1, 100000, "Doriki Threshold", "Doriki needed to awaken a fruit, -1 uses the max doriki limit\n" + "Default: -1");
    /**
     * At 20 ticks a second, 72000 ticks is one hour, so the default 1728000 is 24 hours online.
     * Rules stores it as a long, and its timeEnabled returns false for -1.
     */
    public static final IntegerOption UNLOCK_TIME_WITH_FRUIT = new IntegerOption(1728000, -1, Integer.MAX_VALUE, "Time With Fruit Threshold", "Time in ticks a player must be online with their fruit before it awakens, -1 disables this condition\n1 hour is 72000 ticks, 1 day is 1728000 ticks, 1 week is 12096000 ticks\n"
            + "Default: 1728000");
    /**
     * The default of 6000 ticks is five minutes at 20 ticks a second.
     */
    public static final IntegerOption IDLE_LIMIT = new IntegerOption(6000, -1, Integer.MAX_VALUE, "Idle Limit", "Ticks without moving after which the time with the fruit stops counting, -1 never stops it\n" + "Default: 6000");
    public static final BooleanOption FORCE_AWAKENINGS = new BooleanOption(true, "Force Enable Awakenings", "Forces the Enable Awakenings option of Mine Mine no Mi to true\n" + "Default: true");

    public static final BooleanOption PROGRESS_MESSAGES = new BooleanOption(true, "Progress Messages", "Tells players in chat when they reach 50%, 75% and 90% of their awakening\n" + "Default: true");

    public static final BooleanOption AWAKENING_HEARTBEAT = new BooleanOption(true, "Awakening Heartbeat", "Plays a heartbeat for 3 seconds before a fruit awakens\n" + "Default: true");
    public static final BooleanOption AWAKENING_SHOCKWAVE = new BooleanOption(true, "Awakening Shockwave", "Pushes back entities within 6 blocks when a fruit awakens\n" + "Default: true");
    public static final BooleanOption AWAKENING_ADVANCEMENT = new BooleanOption(true, "Awakening Advancement", "Gives the Awakened advancement when a fruit awakens\n" + "Default: true");
    public static final BooleanOption AWAKENING_CHAT = new BooleanOption(true, "Awakening Chat Message", "Tells the player in chat which abilities their fruit unlocked\n" + "Default: true");

    public static final BooleanOption AWAKENING_SOUND = new BooleanOption(true, "Awakening Sound", "Plays a sound when a fruit awakens\n" + "Default: true");
    public static final BooleanOption AWAKENING_PARTICLES = new BooleanOption(true, "Awakening Particles", "Spawns particles around the player when a fruit awakens\n" + "Default: true");
}
