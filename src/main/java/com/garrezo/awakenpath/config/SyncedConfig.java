package com.garrezo.awakenpath.config;

/**
 * The config values the mixins read.
 */
public class SyncedConfig {

    public static boolean forcesAwakenings() {
        return UnlockConfig.FORCE_AWAKENINGS.get();
    }
}
