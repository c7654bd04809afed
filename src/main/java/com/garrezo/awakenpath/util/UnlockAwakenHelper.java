package com.garrezo.awakenpath.util;

import com.garrezo.awakenpath.config.UnlockConfig;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import xyz.pixelatedw.mineminenomi.config.GeneralConfig;
import xyz.pixelatedw.mineminenomi.config.ServerConfig;

public class UnlockAwakenHelper {

    private static final Logger LOGGER = LogManager.getLogger("AwakenPath");

    /**
     * The gates of the awakening, read from the config. {@code dorikiThreshold} is already resolved against the
     * doriki limit (a negative config value uses the limit); {@code timeThreshold} is in ticks and a negative value
     * disables the gate.
     */
    public record Rules(boolean awakeningsEnabled, boolean dorikiEnabled, double dorikiThreshold, long timeThreshold) {
        /**
         * Config is read on every call, so a changed value applies at the next check.
         */
        public static Rules fromConfig() {
            int threshold = UnlockConfig.UNLOCK_DORIKI_THRESHOLD.get();
            return new Rules(ServerConfig.hasAwakeningsEnabled(),
                             UnlockConfig.UNLOCK_WITH_DORIKI.get(),
                             threshold < 0 ? GeneralConfig.DORIKI_LIMIT.get() : threshold,
                             UnlockConfig.UNLOCK_TIME_WITH_FRUIT.get());
        }

        public boolean timeEnabled() {
            // Zero still counts as enabled; only a negative threshold turns the time gate off.
            return this.timeThreshold >= 0;
        }
    }

    public static void checkForAwakenUnlocks(Player player) {
        // skip while an awakening sequence is already running
        if (AwakeningSequence.isRising(player)) return;

        Rules rules = Rules.fromConfig();
        AwakeningProgress progress = AwakeningProgress.of(player, rules);
        // the awakening itself only starts on the server
        if (progress.ready() && player instanceof ServerPlayer serverPlayer) {
            AwakeningSequence.begin(serverPlayer, false, rules, AwakeningSequence.Staging.fromConfig());
        } else {
            ProgressHints.tell(player, progress);
        }
    }

    public static boolean isReadyToAwaken(Player player, Rules rules) {
        AwakeningProgress progress = AwakeningProgress.of(player, rules);
        // The only side effect is this debug log line.
        LOGGER.debug("[AwakenPath] {}: {}", player.m_7755_().getString(), progress);
        return progress.ready();
    }

    /**
     * Awakens the player's fruit, using the configured staging. Only acts on the server.
     */
    public static void unlockAwakenedFruit(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            AwakeningSequence.awaken(serverPlayer, AwakeningSequence.Staging.fromConfig());
        }
    }
}
