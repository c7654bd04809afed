// Stand-in for Minecraft's list of online players.
package net.minecraft.server.players;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    public final Map<UUID, ServerPlayer> players = new LinkedHashMap<>();

    public ServerPlayer m_11259_(UUID uuid) {
        return players.get(uuid);
    }

    public ServerPlayer byName(String name) {
        return players.values().stream().filter(p -> p.m_7755_().getString().equals(name)).findFirst().orElse(null);
    }
}
