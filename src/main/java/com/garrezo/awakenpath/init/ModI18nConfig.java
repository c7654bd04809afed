/*
 * Holds two constant description strings for unlock options, each giving its default value after a
 * newline.
 */
package com.garrezo.awakenpath.init;

/**
 * Description texts for AwakenPath config options.
 */
public class ModI18nConfig {

    public static final String UNLOCK_WITH_DORIKI = "Allows players to unlock awakened abilities based on their Doriki level.\nDefault: true";
    public static final String UNLOCK_DORIKI_THRESHOLD = "The Doriki level required to unlock awakened abilities.\n-1 for Max Doriki limit.\nDefault: -1";

    /**
     * Empty body; calling it only causes this class to be initialized.
     */
    public static void init() {}
}
