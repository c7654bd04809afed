// Stand-in for the maker's library: a player's Doriki.
package com.garrezo.akumalib.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public final class AkumaStats {
    private static final Map<UUID, Double> DORIKI = new HashMap<>();

    private AkumaStats() {}

    public static double getDoriki(Player player) {
        return DORIKI.getOrDefault(player.m_20148_(), 0.0);
    }

    public static void setDoriki(Player player, double doriki) {
        DORIKI.put(player.m_20148_(), doriki);
    }
}
