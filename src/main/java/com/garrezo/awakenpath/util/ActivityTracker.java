/*
 * Keeps one last-seen position and look per player. isActive refreshes it whenever it sees a
 * change, so the stored time marks the most recent call at which the player moved.
 */
package com.garrezo.awakenpath.util;

import com.garrezo.akumalib.util.ServerScopedMap;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;

/**
 * Whether a player was recently observed actually moving or looking around.
 *
 * <p>A player counts as active while their position or look changed within the idle limit, in
 * ticks. A negative idle limit treats everyone as active.
 */
public final class ActivityTracker {

    private record Seen(double x, double y, double z, float yaw, float pitch, long lastActive) {}

    private static final ServerScopedMap<UUID, Seen> SEEN = ServerScopedMap.perPlayer();

    private ActivityTracker() {}

    public static boolean isActive(Player player, long now, int idleLimit) {
        if (idleLimit < 0) {
            return true;
        }
        Seen last = SEEN.get(player.m_20148_());
        // A first call has no entry and counts as movement, which records the current time.
        // Equality is exact, so any change at all, however small, refreshes the entry.
        boolean moved = last == null
                || last.x != player.m_20185_()
                || last.y != player.m_20186_()
                || last.z != player.m_20189_()
                || last.yaw != player.m_146908_()
                || last.pitch != player.m_146909_();
        if (moved) {
            SEEN.put(player.m_20148_(), new Seen(player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    player.m_146908_(), player.m_146909_(), now));
            return true;
        }
        // Example: idle limit 100 and last change at time 500; calls through time 600 answer true,
        // and from 601 they answer false.
        return now - last.lastActive <= idleLimit;
    }
}
