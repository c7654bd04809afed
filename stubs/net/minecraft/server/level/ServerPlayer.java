// Stand-in for Minecraft's server-side player.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    private final PlayerAdvancements advancements;
    private boolean disconnected;

    /** A player joining the server; the data saved at their last leave carries over. */
    public ServerPlayer(MinecraftServer server, UUID uuid, String name, CompoundTag saved, PlayerAdvancements advancements) {
        super(uuid, name, server.level);
        this.f_8924_ = server;
        this.persistentData = saved;
        this.advancements = advancements;
    }

    public void disconnect() {
        disconnected = true;
        // Minecraft's disconnect only flags the player, but this stub also marks them removed, so
        // m_6084_ turns false and m_213877_ true.
        removed = true;
    }

    public ServerLevel m_284548_() {
        return f_8924_.level;
    }

    public boolean m_9232_() {
        return disconnected;
    }

    public PlayerAdvancements m_8960_() {
        return advancements;
    }
}
