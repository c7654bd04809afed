/*
 * Serves the /awakenpath command tree, where the bare form reports on the command source's own
 * player and the op-only subcommands inspect another player, set or shift the fruit timer, force
 * an awakening or undo one. Status text comes from describe, which turns an AwakeningProgress
 * snapshot and the config-derived Rules into ordered, coloured lines. Every subcommand that
 * changes state first passes through fruitOf, which throws a translated error for players without
 * a devil fruit, so nothing is changed for them. Rules are re-read from config on each call rather
 * than cached.
 */
package com.garrezo.awakenpath.commands;

import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.awakenpath.util.AwakeningProgress;
import com.garrezo.awakenpath.util.AwakeningSequence;
import com.garrezo.awakenpath.util.FruitTimer;
import com.garrezo.awakenpath.util.ProgressHints;
import com.garrezo.awakenpath.util.UnlockAwakenHelper;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.handlers.ability.ProgressionHandler;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.SSyncAbilityDataPacket;
import xyz.pixelatedw.mineminenomi.packets.server.SSyncDevilFruitPacket;

/**
 * {@code /awakenpath} command tree. Players may see their own status; the other
 * subcommands require operator rights (level 2).
 */
public final class AwakenPathCommand {
    /**
     * Each error message takes the target player's display name as its translation argument.
     */
    private static final DynamicCommandExceptionType NO_FRUIT = new DynamicCommandExceptionType(
            name -> Component.m_237110_("commands.awakenpath.no_fruit", name));
    private static final DynamicCommandExceptionType ALREADY_AWAKENED = new DynamicCommandExceptionType(
            name -> Component.m_237110_("commands.awakenpath.awaken.already", name));
    private static final SimpleCommandExceptionType DISABLED = new SimpleCommandExceptionType(
            Component.m_237115_("commands.awakenpath.disabled"));

    private AwakenPathCommand() {
    }

    /** Registers the command tree on a dispatcher. */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The bare command has no requires clause, so any player may read their own status, while
        // each subcommand demands permission level 2.
        dispatcher.register(Commands.m_82127_("awakenpath")
                .executes(ctx -> status(ctx.getSource(), ctx.getSource().m_81375_()))
                .then(Commands.m_82127_("status")
                        .requires(s -> s.m_6761_(2))
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(ctx -> status(ctx.getSource(), EntityArgument.m_91474_(ctx, "player")))))
                .then(Commands.m_82127_("time")
                        .requires(s -> s.m_6761_(2))
                        .then(Commands.m_82127_("set")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("ticks", LongArgumentType.longArg(0))
                                                .executes(ctx -> time(ctx.getSource(), EntityArgument.m_91474_(ctx, "player"), LongArgumentType.getLong(ctx, "ticks"), false)))))
                        .then(Commands.m_82127_("add")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("ticks", LongArgumentType.longArg())
                                                .executes(ctx -> time(ctx.getSource(), EntityArgument.m_91474_(ctx, "player"), LongArgumentType.getLong(ctx, "ticks"), true))))))
                .then(Commands.m_82127_("awaken")
                        .requires(s -> s.m_6761_(2))
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(ctx -> awaken(ctx.getSource(), EntityArgument.m_91474_(ctx, "player")))))
                .then(Commands.m_82127_("reset")
                        .requires(s -> s.m_6761_(2))
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(ctx -> reset(ctx.getSource(), EntityArgument.m_91474_(ctx, "player")))))
        );
    }

    /**
     * Builds the status lines for a player.
     *
     * @param rules effective configuration
     * @return the lines to display, in order
     */
    public static List<Component> describe(ServerPlayer player, UnlockAwakenHelper.Rules rules) {
        // One progress snapshot feeds every line below, so all figures come from the same moment.
        AwakeningProgress progress = AwakeningProgress.of(player, rules);
        List<Component> lines = new ArrayList<>();
        // A fruitless player gets a single grey line and no header.
        if (!progress.hasFruit()) {
            lines.add(Component.m_237110_("commands.awakenpath.no_fruit", player.m_5446_())
                    .m_130940_(ChatFormatting.GRAY));
            return lines;
        }
        // Falls back to a literal question mark when the fruit item cannot be resolved.
        Component fruitName = AkumaDevilFruits.fruit(player)
                .map(item -> item.m_41466_()).orElse(Component.m_237113_("?"));
        lines.add(Component.m_237110_("commands.awakenpath.header", player.m_5446_(), fruitName)
                .m_130940_(ChatFormatting.GOLD));
        // Checked after the header, so the header still shows when awakenings are turned off.
        if (!rules.awakeningsEnabled()) {
            lines.add(Component.m_237115_("commands.awakenpath.disabled").m_130940_(ChatFormatting.RED));
            return lines;
        }
        if (progress.awakened()) {
            lines.add(Component.m_237115_("commands.awakenpath.awakened").m_130940_(ChatFormatting.GREEN));
            return lines;
        }
        // Reached when neither the doriki nor the time condition applies, so there is no progress
        // to report.
        if (!progress.anyCondition()) {
            lines.add(Component.m_237115_("commands.awakenpath.no_condition").m_130940_(ChatFormatting.GRAY));
            return lines;
        }
        if (rules.dorikiEnabled()) {
            // Casting to long drops any fractional part of the doriki values before display.
            lines.add(condition("commands.awakenpath.doriki", progress.dorikiMet(), progress.dorikiShare(),
                    Component.m_237113_(String.valueOf((long) progress.doriki())),
                    Component.m_237113_(String.valueOf((long) rules.dorikiThreshold()))));
        }
        if (rules.timeEnabled()) {
            lines.add(condition("commands.awakenpath.time", progress.timeMet(), progress.timeShare(),
                    duration(progress.ticks()), duration(rules.timeThreshold())));
        }
        // The ready line is added only after the condition lines, so it appears last.
        if (progress.ready()) {
            lines.add(Component.m_237115_("commands.awakenpath.ready").m_130940_(ChatFormatting.GREEN));
        }
        return lines;
    }

    private static Component condition(String key, boolean met, double share, Component current, Component threshold) {
        // The share is floored to a whole percent, so a share of 0.999 shows as 99 and 100 appears
        // only once the share reaches 1.0.
        return Component.m_237110_(key, current, threshold, (int) Math.floor(share * 100))
                .m_130940_(met ? ChatFormatting.GREEN : ChatFormatting.GRAY);
    }

    /** Formats a number of ticks as a compact duration (days, hours, minutes). */
    public static Component duration(long ticks) {
        // Uses 1200 ticks per minute (20 per second). For example, 90000 ticks gives 75 minutes, 1
        // hour and 0 days, so the hours form is chosen with 1 hour and 15 minutes.
        long minutes = ticks / 1200L;
        long hours = minutes / 60L;
        long days = hours / 24L;
        if (days > 0)
            return Component.m_237110_("awakenpath.time.days", days, hours % 24);
        if (hours > 0)
            return Component.m_237110_("awakenpath.time.hours", hours, minutes % 60);
        return Component.m_237110_("awakenpath.time.minutes", minutes);
    }

    private static int status(CommandSourceStack source, ServerPlayer player) {
        // Status output goes only to the caller; the false flag keeps it out of the admin feed,
        // while the changing commands below pass true.
        for (Component line : describe(player, UnlockAwakenHelper.Rules.fromConfig()))
            source.m_288197_(() -> line, false);
        return 1;
    }

    private static int time(CommandSourceStack source, ServerPlayer player, long amount, boolean add)
            throws CommandSyntaxException {
        // Called only for its no-fruit check; the capability it returns is not needed here.
        fruitOf(player);
        // Clamps at zero. For example, a timer of 500 with add -800 becomes 0 rather than -300.
        long ticks = Math.max(0L, add ? FruitTimer.get(player) + amount : amount);
        FruitTimer.set(player, ticks);
        source.m_288197_(() -> Component.m_237110_("commands.awakenpath.time.set",
                player.m_5446_(), duration(ticks), ticks), true);
        // Re-runs the unlock check straight away, so a timer pushed past the threshold takes
        // effect without waiting for the next regular check.
        UnlockAwakenHelper.checkForAwakenUnlocks(player);
        return 1;
    }

    private static int awaken(CommandSourceStack source, ServerPlayer player) throws CommandSyntaxException {
        IDevilFruit fruit = fruitOf(player);
        // The disabled check comes before the already-awakened check, so a disabled config reports
        // that error first.
        if (!UnlockAwakenHelper.Rules.fromConfig().awakeningsEnabled()) {
            throw DISABLED.create();
        }
        if (fruit.hasAwakenedFruit()) {
            throw ALREADY_AWAKENED.create(player.m_5446_());
        }
        // Rules and staging are both read fresh from config for this forced start.
        AwakeningSequence.begin(player, true, UnlockAwakenHelper.Rules.fromConfig(), AwakeningSequence.Staging.fromConfig());
        source.m_288197_(() -> Component.m_237110_("commands.awakenpath.awaken.done", player.m_5446_()), true);
        return 1;
    }

    private static int reset(CommandSourceStack source, ServerPlayer player) throws CommandSyntaxException {
        IDevilFruit fruit = fruitOf(player);
        // Clearing the flag alone does not change what the client sees. The available abilities
        // are recomputed next, and then ability and fruit data are both synced to the player.
        fruit.setAwakenedFruit(false);
        ProgressionHandler.checkForPossibleFruitAbilities(player);
        ModNetwork.sendTo(new SSyncAbilityDataPacket(player), player);
        ModNetwork.sendTo(new SSyncDevilFruitPacket(player, fruit), player);
        // The timer and hint state are cleared along with the flag, so the player starts the path
        // over.
        FruitTimer.set(player, 0L);
        ProgressHints.forget(player);
        source.m_288197_(() -> Component.m_237110_("commands.awakenpath.reset.done", player.m_5446_()), true);
        return 1;
    }

    private static IDevilFruit fruitOf(ServerPlayer player) throws CommandSyntaxException {
        // A missing capability becomes null and is reported the same way as a player who has no
        // fruit.
        IDevilFruit fruit = DevilFruitCapability.get(player).orElse(null);
        if (fruit == null || !fruit.hasAnyDevilFruit()) {
            throw NO_FRUIT.create(player.m_5446_());
        }
        return fruit;
    }
}
