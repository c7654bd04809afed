/*
 * Captures, at one moment, a player's fruit state, Doriki and fruit timer together with a set of
 * Rules. It then answers from those copied values whether each condition is met, how much of it is
 * done as a share between 0 and 1, and whether the fruit is ready to wake. Later changes to the
 * player are not seen, which is why AwakeningSequence builds a fresh snapshot when its countdown
 * ends.
 */
package com.garrezo.awakenpath.util;

import com.garrezo.akumalib.util.AkumaStats;

import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

/**
 * A snapshot of how far a player is from waking their fruit.
 */
public record AwakeningProgress(
        boolean hasFruit,
        boolean awakened,
        UnlockAwakenHelper.Rules rules,
        double doriki,
        boolean timerRunning,
        long ticks
) {

    public static AwakeningProgress of(Player player, UnlockAwakenHelper.Rules rules) {
        IDevilFruit fruit = DevilFruitCapability.get(player).orElse(null);
        // An absent capability and one without any fruit both give hasFruit false, and awakened is
        // then false without fruit being touched.
        boolean hasFruit = fruit != null && fruit.hasAnyDevilFruit();

        return new AwakeningProgress(
                hasFruit,
                hasFruit && fruit.hasAwakenedFruit(),
                rules,
                AkumaStats.getDoriki(player),
                FruitTimer.isRunning(player),
                FruitTimer.get(player));
    }

    /** Whether any condition at all is set. Without this, zero of zero reads as complete. */
    public boolean anyCondition() {
        return rules.dorikiEnabled() || rules.timeEnabled();
    }

    public boolean dorikiMet() {
        return !rules.dorikiEnabled() || doriki >= rules.dorikiThreshold();
    }

    public boolean timeMet() {
        // A stopped timer fails an enabled time condition however large ticks is.
        return !rules.timeEnabled() || (timerRunning && ticks >= rules.timeThreshold());
    }

    /** A disabled condition, or one without a positive threshold, counts as complete. */
    public double dorikiShare() {
        if (!rules.dorikiEnabled() || rules.dorikiThreshold() <= 0.0) {
            return 1.0;
        }
        // Example: 1500 Doriki against a threshold of 2000 gives 0.75; 2500 is clamped to 1.0.
        return Math.max(0.0, Math.min(1.0, doriki / rules.dorikiThreshold()));
    }

    /** Without the timer running no time is counted at all. */
    public double timeShare() {
        if (!rules.timeEnabled() || rules.timeThreshold() <= 0) {
            return 1.0;
        }
        return timerRunning ? Math.max(0.0, Math.min(1.0, (double) ticks / rules.timeThreshold())) : 0.0;
    }

    /**
     * Overall completion: the lesser of the two shares, since both conditions have to hold at once.
     */
    public double share() {
        if (!hasFruit || !anyCondition()) {
            return 0.0;
        }
        // Example: a Doriki share of 0.75 and a time share of 0.4 give 0.4.
        return Math.min(dorikiShare(), timeShare());
    }

    /** True when awakenings are enabled, the fruit is not awakened yet and every set condition is met. */
    public boolean ready() {
        return rules.awakeningsEnabled()
                && hasFruit
                && !awakened
                && anyCondition()
                && dorikiMet()
                && timeMet();
    }
}
