/*
 * Runs the awakening of a devil fruit. begin queues a countdown of heartbeats on AkumaTickQueue,
 * then re-checks the player against the rules and calls awaken. awaken sets the fruit's awakened
 * flag, works out which abilities that added, syncs the client and plays whichever effects Staging
 * enables. RISING holds one stamp per player for the countdown in progress. shockwave records
 * thrown entities in THROWN, which the fall handler consumes through sparesLanding to cancel their
 * landing.
 */
package com.garrezo.awakenpath.util;

import com.garrezo.akumalib.events.SizeKnockback;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.SizeServerParticles;
import com.garrezo.awakenpath.config.UnlockConfig;
import com.garrezo.awakenpath.init.ModSounds;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.Advancement;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCoreUnlockWrapper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.handlers.ability.ProgressionHandler;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.SSyncAbilityDataPacket;
import xyz.pixelatedw.mineminenomi.packets.server.SSyncDevilFruitPacket;

/**
 * Everything that makes the fruit wake: the heartbeat countdown, the shockwave and the unlock
 * itself.
 */
public final class AwakeningSequence {

    private static final Logger LOGGER = LogManager.getLogger("AwakenPath");

    /** Which parts of the awakening are played; {@link #fromConfig()} reads each from its own config option. */
    public record Staging(boolean heartbeat, boolean shockwave, boolean advancement,
                          boolean sound, boolean particles, boolean chat) {

        /**
         * With every effect off, awaken only changes the fruit and syncs it.
         */
        public static final Staging SILENT = new Staging(false, false, false, false, false, false);

        public static Staging fromConfig() {
            return new Staging(UnlockConfig.AWAKENING_HEARTBEAT.get(), UnlockConfig.AWAKENING_SHOCKWAVE.get(),
                    UnlockConfig.AWAKENING_ADVANCEMENT.get(), UnlockConfig.AWAKENING_SOUND.get(),
                    UnlockConfig.AWAKENING_PARTICLES.get(), UnlockConfig.AWAKENING_CHAT.get());
        }
    }

    /** Tick offsets of the heartbeats: slow at first, then quickening. */
    private static final int[] BEATS = {0, 16, 30, 41, 50, 56};

    /** The wake lands four ticks after the last beat. */
    public static final int RISE = BEATS[BEATS.length - 1] + 4;

    /** Reach of the wave sent out when the fruit wakes, before size scaling. */
    public static final double SHOCKWAVE_RADIUS = 6.0;

    /**
     * awaken looks this id up in the server's advancement manager and skips the award when it
     * finds nothing.
     */
    public static final ResourceLocation ADVANCEMENT =
            new ResourceLocation("mineminenomiawakenpath", "awakened");

    /** Players with an awakening already heartbeating, stamped with their rise so a cancelled one cannot wake. */
    private static final ServerScopedMap<UUID, Integer> RISING = ServerScopedMap.perPlayer();
    /**
     * Source of the stamps. Every countdown that begin starts takes the next value, so a later
     * countdown for the same player never matches an earlier one's stamp.
     */
    private static int rises;

    private AwakeningSequence() {}

    /**
     * True from the start of a countdown until its final step removes the entry.
     */
    public static boolean isRising(Player player) {
        return RISING.containsKey(player.m_20148_());
    }

    /**
     * Starts the heartbeat countdown and awakens the player when it ends, if they still qualify
     * (or, when forced, still have an unawakened fruit). A player already rising is left alone.
     *
     * <p>When heartbeats are off the wake happens right away.
     */
    public static void begin(ServerPlayer player, boolean force, UnlockAwakenHelper.Rules rules, Staging staging) {
        // Without heartbeats, awaken runs at once: no stamp is taken and neither the rules nor
        // force are checked again.
        if (!staging.heartbeat()) {
            awaken(player, staging);
            return;
        }

        UUID id = player.m_20148_();
        if (RISING.containsKey(id)) {
            return;
        }
        // Every callback below compares against the value stored here. If the entry is removed or
        // replaced, they all go quiet.
        final int rise = ++rises;
        RISING.put(id, rise);

        for (int i = 0; i < BEATS.length; i++) {
            // Pitch rises by 0.13 per beat, from 0.75 on the first beat to 1.40 on the sixth.
            float pitch = 0.75f + 0.13f * i;
            Runnable beat = () -> {
                ServerPlayer live = current(player);
                // Rises are compared so the countdown of a cancelled awakening stays silent.
                if (live != null && Objects.equals(RISING.get(id), rise)) {
                    live.m_9236_().m_6263_(null, live.m_20185_(), live.m_20186_(), live.m_20189_(),
                            SoundEvents.f_215762_, SoundSource.PLAYERS,
                            AkumaSize.visualFactor(live),
                            AkumaSize.soundPitch(live, pitch));
                }
            };
            // The beat at offset 0 plays at once rather than through the queue.
            if (BEATS[i] == 0) {
                beat.run();
            } else {
                AkumaTickQueue.runIn(BEATS[i], beat);
            }
        }

        // Fires at RISE, tick 60. A replaced or cleared stamp makes it do nothing. Otherwise the
        // entry is removed before anything else, so a new begin can start even when this one ends
        // without waking.
        AkumaTickQueue.runIn(RISE, () -> {
            if (!Objects.equals(RISING.get(id), rise)) {
                return;
            }
            RISING.remove(id);

            ServerPlayer live = current(player);
            if (live == null || !live.m_6084_()) {
                // Gone or dead: either way there is no longer anyone for the fruit to wake for.
                return;
            }

            AwakeningProgress progress = AwakeningProgress.of(live, rules);
            // A forced wake needs only awakenings enabled and an unawakened fruit. Otherwise every
            // set condition must still hold on the fresh snapshot, so a player whose Doriki
            // dropped during the countdown is not woken.
            if (force ? (rules.awakeningsEnabled() && progress.hasFruit() && !progress.awakened()) : progress.ready()) {
                awaken(live, staging);
            } else {
                LOGGER.debug("[AwakenPath] {} awakening cancelled, conditions not met anymore", live.m_7755_().getString());
            }
        });
    }

    /**
     * The player's live instance: the given one unless it disconnected or was removed, in which
     * case it is looked up again by UUID.
     */
    private static ServerPlayer current(ServerPlayer player) {
        if (!player.m_9232_() && !player.m_213877_()) {
            return player;
        }
        return player.f_8924_.m_6846_().m_11259_(player.m_20148_());
    }

    /** Awakens the player's fruit, syncs it to the client and plays the staged effects. */
    public static void awaken(ServerPlayer player, Staging staging) {
        // Without the capability nothing changes, nothing is synced and no effect plays.
        IDevilFruit fruit = DevilFruitCapability.get(player).orElse(null);
        if (fruit == null) {
            return;
        }

        // Abilities unlocked before awakening, to tell which ones it adds.
        ProgressionHandler.checkForPossibleFruitAbilities(player);
        // The progression check just above makes this set include everything the unawakened fruit
        // already grants, so only abilities added once the flag is set end up in gained.
        Set<AbilityCore<?>> before = unlocked(player);

        fruit.setAwakenedFruit(true);
        // Runs again with the flag set, so whatever the awakened fruit grants is unlocked now.
        ProgressionHandler.checkForPossibleFruitAbilities(player);

        // Sorting by unlocalized name gives the chat list a stable order.
        List<AbilityCore<?>> gained = unlocked(player).stream()
                .filter(core -> !before.contains(core))
                .sorted(Comparator.comparing(AbilityCore::getUnlocalizedName))
                .toList();

        // Both syncs happen whatever the staging, so the client always learns of the new abilities
        // and the awakened fruit.
        ModNetwork.sendTo(new SSyncAbilityDataPacket(player), player);
        ModNetwork.sendTo(new SSyncDevilFruitPacket(player, fruit), player);

        LOGGER.info("[AwakenPath] {} has awakened their devil fruit!", player.m_7755_().getString());

        if (staging.chat()) {
            player.m_213846_(unlockedMessage(gained));
        }

        if (staging.sound()) {
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    ModSounds.AWAKENING.get(), SoundSource.PLAYERS,
                    AkumaSize.visualFactor(player), AkumaSize.soundPitch(player, 1.0f));
        }

        if (staging.particles()) {
            ServerLevel level = player.m_284548_();
            float visual = AkumaSize.visualFactor(player);
            double x = player.m_20185_();
            // Particles start at the player's position raised by SizeScale.get. Spread and speed
            // are scaled by the visual factor, and the count comes from SizeServerParticles.count
            // applied to 30.
            double y = player.m_20186_() + SizeScale.get(player);
            double z = player.m_20189_();
            level.m_8767_(ParticleTypes.f_123810_, x, y, z,
                    SizeServerParticles.count(30, visual), 0.4 * visual, 0.8 * visual, 0.4 * visual, 0.08 * visual);
        }

        if (staging.shockwave()) {
            shockwave(player);
        }

        if (staging.advancement()) {
            Advancement advancement = player.f_8924_.m_129889_().m_136041_(ADVANCEMENT);
            if (advancement != null) {
                player.m_8960_().m_135988_(advancement, "awakened");
            }
        }
    }

    private static Set<AbilityCore<?>> unlocked(ServerPlayer player) {
        // An absent ability capability gives an empty set. Several unlock entries for the same
        // core collapse into one.
        return AbilityCapability.get(player)
                .map(data -> data.getUnlockedAbilities().stream()
                        .map(AbilityCoreUnlockWrapper::getAbilityCore)
                        .collect(Collectors.toSet()))
                .orElse(Set.of());
    }

    /** The chat line listing the abilities gained, or a note that there were none. */
    public static Component unlockedMessage(List<AbilityCore<?>> gained) {
        // An empty list gives the nothing line in gray. Otherwise the names are joined with a
        // comma and a space and passed to the unlocked line in gold; for example, three gains read
        // A, B, C.
        if (gained.isEmpty()) {
            return Component.m_237115_("awakenpath.awakening.nothing")
                    .m_130940_(ChatFormatting.GRAY);
        }
        MutableComponent names = Component.m_237119_();
        for (int i = 0; i < gained.size(); i++) {
            if (i > 0) {
                names.m_130946_(", ");
            }
            names.m_7220_(gained.get(i).getLocalizedName());
        }
        return Component.m_237110_("awakenpath.awakening.unlocked", names)
                .m_130940_(ChatFormatting.GOLD);
    }

    /** Entities the shockwave threw, with the game time until which their landing is spared. */
    private static final ServerScopedMap<UUID, Long> THROWN = ServerScopedMap.create();
    /**
     * Deadline offset in ticks from the throw. A later throw replaces the entry with a fresh
     * deadline.
     */
    private static final int SPARED_FOR = 200;

    /**
     * Whether this fall should be cancelled because the shockwave threw the entity recently. The
     * entry is consumed either way.
     */
    public static boolean sparesLanding(LivingEntity entity) {
        // Example: thrown at game time 1000, so the deadline is 1200. A fall at 1150 is cancelled
        // and one at 1250 is not, and either way the entry is gone afterwards.
        Long until = THROWN.remove(entity.m_20148_());
        return until != null && entity.m_9236_().m_46467_() <= until;
    }

    /**
     * Throws the living entities around the player away from them, scaled by size, and draws a
     * ring of particles. Returns how many entities were hit.
     */
    public static int shockwave(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        Vec3 center = player.m_20182_();
        // Radius and force scale with the player's size. The box around the player, inflated by
        // the radius, is then narrowed to a sphere by the squared-distance test, which also skips
        // the player, dead entities and spectators.
        double radius = AkumaSize.reach(player, null, SHOCKWAVE_RADIUS);
        float force = AkumaSize.factor(player, AkumaSize.Family.KNOCKBACK);
        float visual = AkumaSize.visualFactor(player);

        List<LivingEntity> caught = level.m_6443_(LivingEntity.class, player.m_20191_().m_82400_(radius),
                e -> e != player && e.m_6084_() && !e.m_5833_() && e.m_20280_(player) <= radius * radius);

        // Expired entries are dropped here so the map does not keep growing.
        long now = level.m_46467_();
        THROWN.values().removeIf(stamp -> stamp < now);

        for (LivingEntity victim : caught) {
            // Force is divided by the victim's sturdiness, and shoveAlong gets that ratio and 0.45
            // times its square root; a ratio of 4 gives 4.0 and 0.9.
            float strength = force / SizeKnockback.sturdiness(victim);
            AkumaMotion.shoveAlong(victim,
                    victim.m_20182_().m_82546_(center),
                    strength, 0.45 * Math.sqrt(strength));
            // The deadline counts from the same game time used for pruning, 200 ticks on.
            THROWN.put(victim.m_20148_(), now + SPARED_FOR);
        }

        // A ring of particles that grows with the player's visual size.
        final int steps = 24;
        for (int i = 0; i < steps; i++) {
            // 24 steps place particles 15 degrees apart at 0.6 times the visual factor from the
            // center, each with its angle's direction and 0.55 times the visual factor passed as
            // motion.
            double angle = Math.PI * 2.0 * i / steps;
            level.m_8767_(ParticleTypes.f_123796_,
                    center.f_82479_ + Math.cos(angle) * 0.6 * visual, center.f_82480_ + 0.2,
                    center.f_82481_ + Math.sin(angle) * 0.6 * visual, 0,
                    Math.cos(angle), 0, Math.sin(angle), 0.55 * visual);
        }

        return caught.size();
    }
}
