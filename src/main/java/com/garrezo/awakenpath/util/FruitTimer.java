/*
 * Stores a per-player tick count in the player's persistent NBT, inside the persisted sub-tag,
 * where the presence of KEY is what running means. set writes the count, and tick adds one only
 * when the key is present. stop removes the key from both the sub-tag and the old top-level
 * location. migrate, run at login, copies an old top-level value into the sub-tag unless one is
 * already there, then drops the old one.
 */
package com.garrezo.awakenpath.util;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

/**
 * How long, in ticks, the player has had their current devil fruit.
 *
 * <p>The count is stored under the player's persisted data. An older location directly in the
 * player's persistent data is moved over on login.
 */
public class FruitTimer {

    public static final String KEY = "awakenpath.timeWithFruit";

    public static boolean isRunning(Player player) {
        return persisted(player).m_128441_(KEY);
    }

    public static long get(Player player) {
        return persisted(player).m_128454_(KEY);
    }

    /** Starts the counter, or sets it to the given number of ticks. */
    public static void set(Player player, long ticks) {
        CompoundTag data = player.getPersistentData();
        // The sub-tag is written back after the change, so the count ends up stored under the
        // persisted key.
        CompoundTag tag = data.m_128469_(Player.PERSISTED_NBT_TAG);
        tag.m_128356_(KEY, ticks);
        data.m_128365_(Player.PERSISTED_NBT_TAG, tag);
    }

    /** Adds one tick if the counter is running. */
    public static void tick(Player player) {
        // Nothing is written back here; the key check ensures the counter already lives inside the
        // stored sub-tag being changed.
        CompoundTag tag = persisted(player);
        if (tag.m_128441_(KEY)) {
            tag.m_128356_(KEY, tag.m_128454_(KEY) + 1L);
        }
    }

    public static void stop(Player player) {
        persisted(player).m_128473_(KEY);
        // The old location; dropping it keeps migrate from starting the counter again.
        player.getPersistentData().m_128473_(KEY);
    }

    /** Moves a counter from the old location into the persisted data, then removes the old one. */
    public static void migrate(Player player) {
        CompoundTag data = player.getPersistentData();
        if (!data.m_128441_(KEY)) {
            return;
        }
        // A counter already in the new location wins, and the old value is dropped without
        // merging; an old 500 and a new 200 keep 200.
        if (!isRunning(player)) {
            set(player, data.m_128454_(KEY));
        }
        data.m_128473_(KEY);
    }

    private static CompoundTag persisted(Player player) {
        return player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
    }
}
