/*
 * Tests each job end to end. Most tests call Server.run, which writes the given text as the mod's
 * common TOML config in a fresh game directory, starts a server in a separate JVM, feeds it the
 * console lines and returns every output line; has and count then check that output. A line such
 * as "Steve: /awakenpath" runs the command as that player, and a bare "/awakenpath" runs it from
 * the console. Output lines prefixed "[Steve]" are read as messages to that player. Two tests
 * instead build a player in this JVM with Server.player and post events or call helpers directly.
 */
package com.garrezo.awakenpath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.akumalib.util.AkumaStats;
import com.garrezo.awakenpath.events.AbilityProgressionEvents;
import com.garrezo.awakenpath.util.FruitTimer;
import com.garrezo.awakenpath.util.UnlockAwakenHelper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xyz.pixelatedw.mineminenomi.api.events.onefruit.LostDevilFruitEvent;
import xyz.pixelatedw.mineminenomi.config.ServerConfig;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

/** One test a job, each through the start: the config file and console lines in, the output out. */
class JobsTest {
    /**
     * Sets the time goal to 2400 ticks (2400 / 20 / 60 = 2m) and the idle limit to 100 ticks, so
     * time runs finish in few ticks; keys appended after it still fall under [Unlock] until
     * another section header follows.
     */
    private static final String FAST = "[Unlock]\n\"Time With Fruit Threshold\" = 2400\n\"Idle Limit\" = 100\n";

    /**
     * JUnit supplies a new directory per test, so config files and saved player data from one test
     * never reach another.
     */
    @TempDir
    Path dir;

    /**
     * Each call starts its own server process, so one test may compare runs under two configs.
     */
    private List<String> run(String config, String... lines) throws Exception {
        return Server.run(dir, config, lines);
    }

    /**
     * A line must equal an expected string exactly, not just contain it; the failure message
     * prints the whole output so the missing line can be found.
     */
    private static void has(List<String> out, String... expected) {
        for (String line : expected) {
            assertTrue(out.contains(line), () -> "no line '" + line + "' in\n" + String.join("\n", out));
        }
    }

    /**
     * Counts by prefix, so variable tails such as positions or percentages do not affect the
     * count.
     */
    private static long count(List<String> out, String start) {
        return out.stream().filter(line -> line.startsWith(start)).count();
    }

    @Test
    void ownStatus() throws Exception {
        // An empty config keeps the defaults: 10000 Doriki and 1728000 ticks (20 ticks × 86400 s =
        // 1d 0h). Doriki 2500 gives 2500 / 10000 = 25%. The bare console "/awakenpath" has no
        // player to report on, and only after both goals are met does Steve see "Ready to awaken".
        List<String> out = run("", "join Steve", "Steve: /awakenpath", "eat Steve mera_mera", "doriki Steve 2500",
                "Steve: /awakenpath", "/awakenpath", "doriki Steve 10000", "/awakenpath time set Steve 1728000", "Steve: /awakenpath");
        has(out, "[Steve] Steve has no devil fruit", "[Steve] Awakening of Steve (Mera Mera no Mi)",
                "[Steve] Doriki: 2500 / 10000 (25%)", "[Steve] Time with the fruit: 0m / 1d 0h (0%)",
                "A player is required to run this command here", "[Steve] Time with the fruit: 1d 0h / 1d 0h (100%)",
                "[Steve] Ready to awaken");
    }

    @Test
    void statusOfAnotherPlayer() throws Exception {
        // Steve gets "Unknown or incomplete command" because the dispatcher treats a node whose
        // requirement fails as absent. The console can use status, and an unknown name such as Bob
        // gives "No player was found".
        List<String> out = run(FAST, "join Steve", "join Alex", "eat Alex hie_hie", "/awakenpath status Alex",
                "Steve: /awakenpath status Alex", "/awakenpath status Bob");
        has(out, "Awakening of Alex (Hie Hie no Mi)", "Doriki: 0 / 10000 (0%)", "Time with the fruit: 0m / 2m (0%)",
                "[Steve] Unknown or incomplete command", "No player was found");
    }

    @Test
    void timeCommand() throws Exception {
        // Worked values: 100000 ticks = 5000 s = 1h 23m, and adding 1728000 gives 1828000 ticks =
        // 25h 23m, shown as 1d 1h. Adding -9999999 stops at 0 ticks instead of going negative. Set
        // -5 is refused by the long argument's minimum before the command runs.
        List<String> out = run("", "join Steve", "join Alex", "eat Steve mera_mera", "/awakenpath time set Steve 100000",
                "/awakenpath time add Steve 1728000", "/awakenpath time add Steve -9999999", "/awakenpath time add Alex 5",
                "/awakenpath time set Steve -5");
        has(out, "Set Steve's time with the fruit to 1h 23m (100000 ticks)",
                "Set Steve's time with the fruit to 1d 1h (1828000 ticks)", "Set Steve's time with the fruit to 0m (0 ticks)",
                "Alex has no devil fruit", "Long must not be less than the minimum, found -5");
    }

    @Test
    void forcedAwakening() throws Exception {
        // The run covers 60 ticks in all (30 + 29 + 1). The last awaken finds the fruit already
        // awakened, so the sequence has finished by then.
        List<String> out = run("", "join Steve", "join Alex", "eat Steve mera_mera", "/awakenpath awaken Alex",
                "/awakenpath awaken Steve", "tick 30", "/awakenpath awaken Steve", "tick 29", "Steve: /awakenpath", "tick 1", "/awakenpath awaken Steve");
        has(out, "Alex has no devil fruit", "Awakening Steve's devil fruit",
                "[Steve] Your devil fruit has awakened! New abilities: Awakened Mera Mera Power",
                "Steve's devil fruit is already awakened");
        assertEquals(6, count(out, "sound minecraft:entity.warden.heartbeat"));
        // With the force option off, a forced awaken is refused even though Steve has a fruit.
        has(run("[Unlock]\n\"Force Enable Awakenings\" = false\n", "join Steve", "eat Steve mera_mera",
                "/awakenpath awaken Steve"), "Awakenings are disabled on this server");
    }

    @Test
    void reset() throws Exception {
        // The 1300 ticks are 1300 / 2400 = 54%, which passes the 50% milestone. Because the
        // stirring message appears twice, the reset must also forget the milestones already
        // announced. The status line reads 1m because 1300 ticks = 65 s.
        List<String> out = run(FAST + "\"Unlock with Doriki\" = false\n[Effects]\n\"Awakening Heartbeat\" = false\n",
                "join Steve", "eat Steve mera_mera", "/awakenpath time set Steve 1300", "/awakenpath time set Steve 2400",
                "/awakenpath reset Steve", "/awakenpath time set Steve 1300", "Steve: /awakenpath");
        has(out, "Reset the awakening of Steve", "[Steve] Time with the fruit: 1m / 2m (54%)");
        assertEquals(2, count(out, "[Steve] Your devil fruit stirs: 50%"));
        assertEquals(4, count(out, "packet "));
    }

    @Test
    void timeWithTheFruit() throws Exception {
        // Standing still for 300 ticks counts only about the 100-tick idle limit: 100 / 2400 ≈ 4%.
        // After the move and one tick, 101 / 2400 still rounds to 4%, so eating the same fruit
        // again keeps the time. Alex switching from hie_hie to mera_mera starts at 0%, and so does
        // Steve losing the fruit and eating it again.
        List<String> out = run(FAST, "join Steve", "join Alex", "eat Steve mera_mera", "eat Alex hie_hie", "tick 300",
                "Steve: /awakenpath", "move Steve 1 0 0", "tick 1", "eat Steve mera_mera", "eat Alex mera_mera",
                "Steve: /awakenpath", "Alex: /awakenpath", "lose Steve", "tick 1", "eat Steve mera_mera", "Steve: /awakenpath");
        has(out, "[Alex] Time with the fruit: 0m / 2m (0%)");
        assertEquals(List.of("[Steve] Time with the fruit: 0m / 2m (4%)", "[Steve] Time with the fruit: 0m / 2m (4%)",
                "[Steve] Time with the fruit: 0m / 2m (0%)"), out.stream().filter(l -> l.startsWith("[Steve] Time")).toList());
    }

    @Test
    void timerStopsWithoutFruitAndStartsAtLogin() {
        // The handlers are registered by hand because no mod is constructed in this test.
        MinecraftForge.EVENT_BUS.register(AbilityProgressionEvents.class);
        ServerPlayer steve = Server.player(dir, "Steve");
        IDevilFruit fruit = DevilFruitCapability.get(steve).orElseThrow();
        fruit.setDevilFruit(new ResourceLocation("mineminenomi", "mera_mera"));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(steve));
        assertTrue(FruitTimer.isRunning(steve));
        // The capability is emptied before the lost-fruit event and the END-phase tick are posted,
        // so the handlers see a player with no fruit.
        fruit.setDevilFruit(null);
        MinecraftForge.EVENT_BUS.post(new LostDevilFruitEvent(steve));
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, steve));
        assertFalse(FruitTimer.isRunning(steve));
    }

    @Test
    void automaticAwakening() throws Exception {
        // Both goals are met for 30 ticks, then Doriki drops to 5000 for 30 ticks, then it is met
        // again for 60 ticks. The expected totals are 12 heartbeats and a single awakening.
        List<String> out = run("", "join Steve", "eat Steve mera_mera", "/awakenpath time set Steve 1728000",
                "doriki Steve 10000", "tick 30", "doriki Steve 5000", "tick 30", "doriki Steve 10000", "tick 60");
        assertEquals(12, count(out, "sound minecraft:entity.warden.heartbeat"));
        assertEquals(1, count(out, "[Steve] Your devil fruit has awakened!"));
        // With Doriki off, the 1200 idle ticks count only up to the idle limit. Setting 2399
        // leaves one tick short, the 1199 idle ticks add nothing, and the tick after the move
        // reaches 2400. The run then gets exactly one awakening.
        out = run(FAST + "\"Unlock with Doriki\" = false\n", "join Steve", "eat Steve mera_mera", "tick 1200",
                "/awakenpath time set Steve 2399", "tick 1199", "move Steve 0 1 0", "tick 1", "tick 60");
        assertEquals(1, count(out, "[Steve] Your devil fruit has awakened!"));
    }

    @Test
    void effects() throws Exception {
        // The mob spawned 3 blocks along +x becomes mob1.
        String[] lines = {"join Steve", "eat Steve mera_mera", "spawn 3 0 0", "/awakenpath awaken Steve", "tick 60"};
        List<String> out = run("", lines);
        // The knockback line shows mob1 pushed straight along +x at strength 1.00 with lift 0.45.
        has(out, "[Steve] Your devil fruit has awakened! New abilities: Awakened Mera Mera Power",
                "sound mineminenomiawakenpath:awakening 0.00 0.00 0.00 volume 1.00 pitch 1.00",
                "particles minecraft:end_rod 0.00 1.00 0.00 count 30", "knockback mob1 1.00 0.45 0.00",
                "advancement mineminenomiawakenpath:awakened awarded to Steve",
                "packet SSyncAbilityDataPacket -> Steve", "packet SSyncDevilFruitPacket -> Steve");
        // With all five effect switches off, only the two sync packets remain: no chat message,
        // sound, particles, knockback or advancement.
        out = run("[Effects]\n\"Awakening Sound\" = false\n\"Awakening Particles\" = false\n\"Awakening Shockwave\" = false\n"
                + "\"Awakening Advancement\" = false\n\"Awakening Chat Message\" = false\n", lines);
        assertEquals(2, count(out, "packet "));
        assertEquals(0, count(out, "[Steve] Your") + count(out, "sound mineminenomiawakenpath") + count(out, "particles")
                + count(out, "knockback") + count(out, "advancement"));
    }

    @Test
    void thrownMobsAreSparedOnce() throws Exception {
        // Mobs at 3, 4, 5 and 30 blocks become mob1 to mob4. Mob1 is spared only on its first
        // fall, and mob4 at 30 blocks is never spared. Mob2 falling after 200 ticks is still
        // spared, but mob3 falling one tick later is not.
        List<String> out = run("[Effects]\n\"Awakening Heartbeat\" = false\n", "join Steve", "eat Steve mera_mera",
                "spawn 3 0 0", "spawn 4 0 0", "spawn 5 0 0", "spawn 30 0 0", "/awakenpath awaken Steve", "fall mob1",
                "fall mob1", "fall mob4", "tick 200", "fall mob2", "tick 1", "fall mob3");
        has(out, "fall mob1 cancelled", "fall mob1 not cancelled", "fall mob4 not cancelled", "fall mob2 cancelled",
                "fall mob3 not cancelled");
    }

    @Test
    void progressMessages() throws Exception {
        // The traced shares are 1300/2400 = 54% (50), 2000 = 83% (75), back to 1300 (nothing,
        // milestones only rise) and 2200 = 92% (90). Eating hie_hie starts over, so 1900 = 79%
        // announces 75 again.
        String[] lines = {"join Steve", "eat Steve mera_mera", "/awakenpath time set Steve 1300", "/awakenpath time set Steve 2000",
                "/awakenpath time set Steve 1300", "/awakenpath time set Steve 2200", "eat Steve hie_hie",
                "/awakenpath time set Steve 1900"};
        String config = FAST + "\"Unlock with Doriki\" = false\n";
        assertEquals(List.of("[Steve] Your devil fruit stirs: 50% of the way to its awakening",
                "[Steve] Your devil fruit stirs: 75% of the way to its awakening",
                "[Steve] Your devil fruit stirs: 90% of the way to its awakening",
                "[Steve] Your devil fruit stirs: 75% of the way to its awakening"),
                run(config, lines).stream().filter(l -> l.startsWith("[Steve] Your")).toList());
        assertEquals(0, count(run(config + "[Progress]\n\"Progress Messages\" = false\n", lines), "[Steve] Your"));
    }

    @Test
    void mixinsFollowTheForceOption() throws Exception {
        // With Doriki off, 2400 ticks make the fruit awaken within the 60 ticks. The status line
        // then follows Force Enable Awakenings, which SyncedConfig.forcesAwakenings reads.
        String[] lines = {"join Steve", "eat Steve mera_mera", "/awakenpath time set Steve 2400", "tick 60", "/awakenpath status Steve"};
        has(run(FAST + "\"Unlock with Doriki\" = false\n", lines), "The devil fruit is awakened");
        has(run(FAST + "\"Unlock with Doriki\" = false\n\"Force Enable Awakenings\" = false\n", lines),
                "Awakenings are disabled on this server");
    }

    @Test
    void configFile() throws Exception {
        // No console lines are given, so the server only starts and stops. The config file on disk
        // is then checked: all 12 options are written, the valid 20 is kept and -7 is written back
        // as -1.
        run("[Unlock]\n\"Idle Limit\" = 20\n\"Doriki Threshold\" = -7\n");
        String file = Files.readString(dir.resolve("config/mineminenomiawakenpath-common.toml"));
        assertEquals(12, file.lines().filter(l -> l.contains(" = ")).count());
        assertTrue(file.contains("\"Idle Limit\" = 20") && file.contains("\"Doriki Threshold\" = -1"), file);
        assertTrue(file.contains("[Progress]") && file.contains("[Effects]") && file.contains("#Default: 6000"), file);
    }

    @Test
    void otherModsCallTheHelper() throws Exception {
        // The base mod's Enable Awakenings is loaded as true from its own file before the mod is
        // constructed.
        Files.writeString(dir.resolve("mmnm.toml"), "\"Enable Awakenings\" = true\n");
        new ForgeConfigSpec.Builder().configure(b -> {
            ServerConfig.ENABLE_AWAKENINGS.createValue(b);
            return b;
        }).getRight().load(dir.resolve("mmnm.toml"));
        new AwakenPathMod(new FMLJavaModLoadingContext("mineminenomiawakenpath", new IEventBus()));
        ServerPlayer steve = Server.player(dir, "Steve");
        IDevilFruit fruit = DevilFruitCapability.get(steve).orElseThrow();
        fruit.setDevilFruit(new ResourceLocation("mineminenomi", "mera_mera"));
        FruitTimer.set(steve, 0L);
        // The time goal is -1, so only the Doriki goal of 100 counts. Steve is not ready at 0
        // Doriki, becomes ready at 100, and is no longer ready once the fruit is awakened.
        UnlockAwakenHelper.Rules rules = new UnlockAwakenHelper.Rules(true, true, 100, -1);
        assertFalse(UnlockAwakenHelper.isReadyToAwaken(steve, rules));
        AkumaStats.setDoriki(steve, 100);
        assertTrue(UnlockAwakenHelper.isReadyToAwaken(steve, rules));
        UnlockAwakenHelper.unlockAwakenedFruit(steve);
        assertTrue(fruit.hasAwakenedFruit());
        assertFalse(UnlockAwakenHelper.isReadyToAwaken(steve, rules));
    }
}
