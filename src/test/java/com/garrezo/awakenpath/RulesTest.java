/*
 * Calls the rule classes directly in this JVM, on players made by Server.player, without starting
 * a server process. The cases cover progress shares and readiness, milestone hints, idle activity,
 * fruit-timer migration, duration text, rules read from the config file, and a countdown cut short
 * by clearing the server-scoped maps.
 */
package com.garrezo.awakenpath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.awakenpath.commands.AwakenPathCommand;
import com.garrezo.awakenpath.config.CommonConfig;
import com.garrezo.awakenpath.util.ActivityTracker;
import com.garrezo.awakenpath.util.AwakeningProgress;
import com.garrezo.awakenpath.util.AwakeningSequence;
import com.garrezo.awakenpath.util.FruitTimer;
import com.garrezo.awakenpath.util.ProgressHints;
import com.garrezo.awakenpath.util.UnlockAwakenHelper.Rules;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

/** The rules the jobs rest on, called directly. */
class RulesTest {
    @TempDir
    Path dir;

    @Test
    void progressSharesAndReadiness() {
        // The test expects these rules, with the second flag off and a time goal of -1, to count
        // nothing: the player is never ready and the share is 0.
        Rules none = new Rules(true, false, 100, -1);
        assertFalse(new AwakeningProgress(true, false, none, 500, true, 500).ready());
        assertEquals(0.0, new AwakeningProgress(true, false, none, 500, true, 500).share());
        Rules zero = new Rules(true, true, 0, 0);
        // With both goals at 0, a player with 0 Doriki and 0 time is already complete: share 1.0
        // and ready.
        assertEquals(1.0, new AwakeningProgress(true, false, zero, 0, true, 0).share());
        assertTrue(new AwakeningProgress(true, false, zero, 0, true, 0).ready());
        Rules both = new Rules(true, true, 100, 100);
        // Doriki 75/100 = 0.75 and time 40/100 = 0.4, and the expected share is the smaller one.
        assertEquals(0.4, new AwakeningProgress(true, false, both, 75, true, 40).share());
        // The fifth argument false marks the timer as stopped, so 500 ticks count as 0 toward the
        // 100-tick goal.
        AwakeningProgress stopped = new AwakeningProgress(true, false, both, 100, false, 500);
        assertEquals(0.0, stopped.timeShare());
        assertFalse(stopped.timeMet() || stopped.ready());
        // With the first flag false, the player is not ready even though both goals are met.
        assertFalse(new AwakeningProgress(true, false, new Rules(false, true, 100, 100), 100, true, 100).ready());
    }

    @Test
    void milestonesOnlyRise() {
        // The milestones are 50, 75 and 90. A share under 0.5 gives 0, 0.8 gives 75, and a full
        // share gives 90.
        assertEquals(0, ProgressHints.milestone(0.49));
        assertEquals(50, ProgressHints.milestone(0.5));
        assertEquals(75, ProgressHints.milestone(0.8));
        assertEquals(90, ProgressHints.milestone(1.0));
        Player steve = Server.player(dir, "Steve");
        Rules rules = new Rules(true, false, 0, 100);
        // due reports a milestone only above the last one reported for this player. Share 0.8
        // gives 75. Share 0.6 gives 0. Share 0.79 also gives 0 because 75 was already sent. Share
        // 0.95 gives 90.
        assertEquals(75, ProgressHints.due(steve, new AwakeningProgress(true, false, rules, 0, true, 80)));
        assertEquals(0, ProgressHints.due(steve, new AwakeningProgress(true, false, rules, 0, true, 60)));
        assertEquals(0, ProgressHints.due(steve, new AwakeningProgress(true, false, rules, 0, true, 79)));
        assertEquals(90, ProgressHints.due(steve, new AwakeningProgress(true, false, rules, 0, true, 95)));
    }

    @Test
    void activity() {
        Player steve = Server.player(dir, "Steve");
        // A fresh player counts as active through tick 600 with a limit of 100, and not at 601. A
        // limit of -1 keeps the player active at any tick, and turning the head by 0.001 counts as
        // activity again.
        assertTrue(ActivityTracker.isActive(steve, 500, 100));
        assertTrue(ActivityTracker.isActive(steve, 600, 100));
        assertFalse(ActivityTracker.isActive(steve, 601, 100));
        assertTrue(ActivityTracker.isActive(steve, 601, -1));
        steve.moveTo(0, 0, 0, 0.001f, 0);
        assertTrue(ActivityTracker.isActive(steve, 700, 100));
    }

    @Test
    void timerMigratesAndStops() {
        Player steve = Server.player(dir, "Steve");
        // A value of 500 is left under the persistent-data key. Migrate keeps the 200 set through
        // FruitTimer and removes that key.
        steve.getPersistentData().m_128356_(FruitTimer.KEY, 500L);
        FruitTimer.set(steve, 200L);
        FruitTimer.migrate(steve);
        assertEquals(200L, FruitTimer.get(steve));
        assertFalse(steve.getPersistentData().m_128441_(FruitTimer.KEY));
        steve.getPersistentData().m_128356_(FruitTimer.KEY, 500L);
        // Once the timer is stopped, migrating a leftover value does not start it again.
        FruitTimer.stop(steve);
        FruitTimer.migrate(steve);
        assertFalse(FruitTimer.isRunning(steve));
    }

    @Test
    void durations() {
        // At 20 ticks per second, 1800000 ticks = 25h, shown as "1d 1h". 1199 ticks fall one tick
        // short of a minute and show "0m".
        assertEquals("1d 1h", AwakenPathCommand.duration(1800000).getString());
        assertEquals("1h 23m", AwakenPathCommand.duration(100000).getString());
        assertEquals("0m", AwakenPathCommand.duration(1199).getString());
    }

    @Test
    void rulesFromConfig() throws Exception {
        Path file = dir.resolve("common.toml");
        // Writing -1 for both goals makes the Doriki goal 10000 and turns the time goal off.
        Files.writeString(file, "[Unlock]\n\"Doriki Threshold\" = -1\n\"Time With Fruit Threshold\" = -1\n");
        CommonConfig.SPEC.load(file);
        Rules rules = Rules.fromConfig();
        assertEquals(10000.0, rules.dorikiThreshold());
        assertFalse(rules.timeEnabled());
    }

    @Test
    void cancelledCountdownStaysSilent() {
        ServerPlayer steve = Server.player(dir, "Steve");
        DevilFruitCapability.get(steve).orElseThrow().setDevilFruit(new ResourceLocation("mineminenomi", "mera_mera"));
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            AwakeningSequence.Staging staging = new AwakeningSequence.Staging(true, false, false, false, false, true);
            AwakeningSequence.begin(steve, true, new Rules(true, false, 0, -1), staging);
            // Clearing every server-scoped map acts as the server stopping. The queued countdown
            // tasks still run through RISE ticks, yet only one line may be printed and the player
            // must no longer be rising.
            ServerScopedMap.clearAll();
            for (int i = 0; i < AwakeningSequence.RISE; i++) {
                AkumaTickQueue.tick();
            }
        } finally {
            System.setOut(console);
        }
        assertEquals(1, out.toString().lines().count(), out.toString());
        assertFalse(AwakeningSequence.isRising(steve));
    }
}
