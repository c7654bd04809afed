package com.garrezo.awakenpath.util;

import com.garrezo.awakenpath.config.UnlockConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/**
 * Chat messages when the awakening progress reaches a new milestone.
 * <p>
 * The last announced milestone is kept in the persisted player data, so each one is told only once.
 */
public class ProgressHints {
    public static final String KEY = "awakenpath.milestone";

    /**
     * Must stay in descending order, because milestone() returns the first one reached. Example: a
     * share of 0.8 gives 75.
     */
    private static final int[] MILESTONES = {90, 75, 50};

    /**
     * The highest milestone, in percent, the share reached
     */
    public static int milestone(double share) {
        for (int milestone : MILESTONES) {
            // Example: a share of exactly 0.5 reaches 50.
            if (share * 100 >= milestone) {
                return milestone;
            }
        }
        return 0;
    }

    /**
     * The milestone not yet announced, raising the ladder, 0 when there is nothing new
     */
    public static int due(Player player, AwakeningProgress progress) {
        // These cases return 0 without touching the stored milestone.
        if (!progress.rules().awakeningsEnabled() || !progress.hasFruit() || progress.awakened()) {
            return 0;
        }
        int milestone = milestone(progress.share());
        CompoundTag forgeData = player.getPersistentData();
        CompoundTag persisted = forgeData.m_128469_(Player.PERSISTED_NBT_TAG);
        // Only an increase is due. Falling back, say from 75 to 50, announces nothing, and 0 is
        // never due.
        if (milestone <= persisted.m_128451_(KEY)) {
            return 0;
        }
        // Stored before anything is sent, so a call to due() alone counts as announcing the
        // milestone.
        persisted.m_128405_(KEY, milestone);
        forgeData.m_128365_(Player.PERSISTED_NBT_TAG, persisted);
        return milestone;
    }

    /**
     * Tells the reached milestone when it's a new one and progress messages are enabled
     */
    public static void tell(Player player, AwakeningProgress progress) {
        // Checked before due(), so nothing is recorded while messages are off; once they are on,
        // the current milestone gets announced.
        if (!UnlockConfig.PROGRESS_MESSAGES.get()) {
            return;
        }
        int milestone = due(player, progress);
        if (milestone > 0) {
            player.m_213846_(Component.m_237110_("awakenpath.progress.milestone", milestone)
                    .m_130944_(ChatFormatting.GOLD, ChatFormatting.ITALIC));
        }
    }

    /**
     * Forgets the announced milestones
     */
    public static void forget(Player player) {
        // Until this runs, milestones at or below the stored one are not told again.
        CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        persisted.m_128473_(KEY);
    }
}
