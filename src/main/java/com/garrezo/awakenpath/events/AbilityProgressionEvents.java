/*
 * Wires the mod's game events to awakening progress. Doriki gains, eating or losing a fruit,
 * player ticks and logins all lead to UnlockAwakenHelper.checkForAwakenUnlocks, while FruitTimer
 * keeps each player's time with their current fruit. Three per-player maps carry state between
 * events: the pre-eat snapshot read by the post-eat handler, and flags for deferred Doriki checks
 * and lost fruits that the tick handler consumes. Eating has to fire the Pre event before Post for
 * the snapshot to be compared, and a missing snapshot counts as a new fruit. Falls after an
 * awakening shockwave are cancelled through AwakeningSequence.
 */
package com.garrezo.awakenpath.events;

import com.garrezo.akumalib.events.SizeSounds;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.awakenpath.commands.AwakenPathCommand;
import com.garrezo.awakenpath.config.UnlockConfig;
import com.garrezo.awakenpath.util.ActivityTracker;
import com.garrezo.awakenpath.util.AwakeningSequence;
import com.garrezo.awakenpath.util.FruitTimer;
import com.garrezo.awakenpath.util.ProgressHints;
import com.garrezo.awakenpath.util.UnlockAwakenHelper;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import xyz.pixelatedw.mineminenomi.api.events.onefruit.EatDevilFruitEvent;
import xyz.pixelatedw.mineminenomi.api.events.onefruit.LostDevilFruitEvent;
import xyz.pixelatedw.mineminenomi.api.events.stats.DorikiEvent;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

@Mod.EventBusSubscriber(modid = "mineminenomiawakenpath")
public class AbilityProgressionEvents {

    private static final Logger LOGGER = LogManager.getLogger("AwakenPath");

    /** Players whose Doriki just changed, re-checked on the next tick. */
    private static final ServerScopedMap<UUID, Boolean> DUE = ServerScopedMap.perPlayer();
    /** The fruit each player held, snapshotted before eating one. */
    private static final ServerScopedMap<UUID, ResourceLocation> BEFORE_EATING = ServerScopedMap.perPlayer();
    /** Players who lost their fruit, cleaned up on a later tick while alive. */
    private static final ServerScopedMap<UUID, Boolean> LOST = ServerScopedMap.perPlayer();

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        AwakenPathCommand.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        // sparesLanding consumes the entry even when it answers false, so one throw spares at most
        // one fall, and only inside its window.
        if (AwakeningSequence.sparesLanding(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onDorikiGained(DorikiEvent.Post event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }

        // While SizeSounds has a current entry, the check is deferred to the next player tick.
        if (SizeSounds.current() != null) {
            // Only a marker is stored. Several gains before the next tick collapse into one check,
            // because the tick handler removes the entry once.
            DUE.put(event.getEntity().m_20148_(), true);
            return;
        }
        UnlockAwakenHelper.checkForAwakenUnlocks(event.getEntity());
    }

    /** Remembers the current fruit so the post event can tell whether it changed. */
    @SubscribeEvent
    public static void beforeEatingDevilFruit(EatDevilFruitEvent.Pre event) {
        Player player = event.getEntity();
        if (player.m_9236_().m_5776_()) {
            return;
        }
        // A player without a fruit snapshots null, so the post handler treats whatever they ate as
        // a new fruit.
        BEFORE_EATING.put(player.m_20148_(), fruit(player));
    }

    @SubscribeEvent
    public static void onEatDevilFruit(EatDevilFruitEvent.Post event) {
        Player player = event.getEntity();
        if (player.m_9236_().m_5776_()) {
            return;
        }
        // The same fruit keeps its timer; a different one starts counting from zero.
        ResourceLocation before = BEFORE_EATING.remove(player.m_20148_());
        if (before != null && before.equals(fruit(player))) {
            return;
        }
        // Setting zero also starts the counter for a first fruit, because set creates the key.
        // Hints are then forgotten and unlocks re-checked against the new fruit.
        FruitTimer.set(player, 0L);
        ProgressHints.forget(player);
        UnlockAwakenHelper.checkForAwakenUnlocks(player);
    }

    @SubscribeEvent
    public static void onLostDevilFruit(LostDevilFruitEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        if (player.m_9236_().m_5776_()) {
            return;
        }
        // Cleanup is deferred to the tick handler, which acts only once the player is alive and no
        // longer holds a fruit.
        LOST.put(player.m_20148_(), true);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (event.player.m_9236_().m_5776_()) {
            return;
        }
        Player player = event.player;

        // The alive test comes first, so a dead player's flag survives until they are alive again.
        // Once alive, the flag is consumed even if a fruit is held by then, and the timer then
        // keeps running.
        if (player.m_6084_() && LOST.remove(player.m_20148_()) != null && !hasFruit(player)) {
            FruitTimer.stop(player);
            ProgressHints.forget(player);
        }

        // Only ticks in which the player was recently active count towards the timer.
        if (ActivityTracker.isActive(player, player.m_9236_().m_46467_(), UnlockConfig.IDLE_LIMIT.get())) {
            FruitTimer.tick(player);
        }

        // Deferred Doriki checks run here; everyone is also re-checked once a minute.
        if (DUE.remove(player.m_20148_()) != null) {
            UnlockAwakenHelper.checkForAwakenUnlocks(player);
        } else if (player.m_9236_().m_46467_() % 1200L == 0L) {
            UnlockAwakenHelper.checkForAwakenUnlocks(player);
        }
    }

    /**
     * Migrates the old timer, treats a player logging in dead as having lost their fruit, and
     * starts a timer for a fruit that has none.
     */
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();

        // Migration runs before the running test below, so a counter from the old location is kept
        // rather than replaced by zero.
        FruitTimer.migrate(player);

        // Flagging a dead player lets the tick handler stop their timer once they are alive
        // without a fruit.
        if (!player.m_6084_()) {
            LOST.put(player.m_20148_(), true);
        }

        // A fruit without a time counter starts counting at zero.
        if (!FruitTimer.isRunning(player) && hasFruit(player)) {
            FruitTimer.set(player, 0L);
            LOGGER.debug("[AwakenPath] {} has a devil fruit but no time counter, starting at 0",
                    player.m_7755_().getString());
        }

        UnlockAwakenHelper.checkForAwakenUnlocks(player);
    }

    private static boolean hasFruit(Player player) {
        return fruit(player) != null;
    }

    /**
     * An absent capability and a capability without a fruit both give null; hasFruit and the
     * eating snapshot rely on that.
     */
    private static ResourceLocation fruit(Player player) {
        return DevilFruitCapability.get(player)
                .flatMap(IDevilFruit::getDevilFruit)
                .orElse(null);
    }
}
