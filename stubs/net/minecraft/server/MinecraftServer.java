// Stand-in for Minecraft's dedicated server: loads the mods, then plays the console lines a tester types.
package net.minecraft.server;

import com.garrezo.akumalib.util.AkumaStats;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;

import xyz.pixelatedw.mineminenomi.api.events.onefruit.EatDevilFruitEvent;
import xyz.pixelatedw.mineminenomi.api.events.onefruit.LostDevilFruitEvent;
import xyz.pixelatedw.mineminenomi.api.events.stats.DorikiEvent;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.handlers.ability.ProgressionHandler;

public class MinecraftServer implements Runnable {
    public final ServerLevel level = new ServerLevel();
    private final PlayerList players = new PlayerList();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    /** What players who left had, given back when they join again. */
    private final Map<UUID, ServerPlayer> left = new HashMap<>();
    private final Path gameDir;
    private int mobs;

    public MinecraftServer(Path gameDir) {
        this.gameDir = gameDir;
    }

    public PlayerList m_6846_() {
        return players;
    }

    public ServerAdvancementManager m_129889_() {
        return advancements;
    }

    /**
     * Unlike the game's server, which runs about twenty ticks a second on its own, nothing happens
     * between console lines: time moves only on a tick line, and the loop ends at stop or at end
     * of input.
     */
    @Override
    public void run() {
        try {
            ModLoader.loadMods(gameDir);
            MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
            System.out.println("Done! Type a line, or stop");
            BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = console.readLine()) != null && !line.trim().equals("stop"); ) {
                if (!line.isBlank()) {
                    handle(line.trim());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            ServerScopedMap.clearAll();
            System.out.println("Stopping the server");
        }
    }

    private void handle(String line) {
        String[] words = line.split("\\s+");
        int colon = line.indexOf(": /");
        if (line.startsWith("/")) {
            command(new CommandSourceStack(this, null, 4), line.substring(1));
            return;
        }
        if (colon > 0) {
            ServerPlayer player = player(line.substring(0, colon));
            if (player != null) {
                command(new CommandSourceStack(this, player, 0), line.substring(colon + 3));
            }
            return;
        }
        try {
            switch (words[0]) {
                case "join" -> join(words[1]);
                case "tick" -> {
                    for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                        tick();
                    }
                }
                case "spawn" -> {
                    LivingEntity mob = new LivingEntity(UUID.randomUUID(), "mob" + ++mobs, level);
                    mob.moveTo(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), 0, 0);
                    level.entities.add(mob);
                    System.out.println("spawned " + mob.m_7755_().getString());
                }
                // The event carries no fall distance or damage, and nothing is hurt; the line only
                // reports whether a handler cancelled it.
                case "fall" -> level.entities.stream().filter(e -> e.m_7755_().getString().equals(words[1])).findFirst()
                        .ifPresentOrElse(e -> System.out.println("fall " + words[1] + (MinecraftForge.EVENT_BUS.post(
                                new LivingFallEvent((LivingEntity) e)) ? " cancelled" : " not cancelled")),
                                () -> System.out.println("No entity named " + words[1]));
                case "leave", "move", "eat", "lose", "doriki" -> {
                    ServerPlayer player = player(words[1]);
                    if (player != null) {
                        playerLine(words, player);
                    }
                }
                default -> System.out.println("Unknown console line: " + line);
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            System.out.println("Bad console line: " + line);
        }
    }

    private void playerLine(String[] words, ServerPlayer player) {
        IDevilFruit fruit = DevilFruitCapability.get(player).orElseThrow();
        switch (words[0]) {
            case "leave" -> {
                player.disconnect();
                players.players.remove(player.m_20148_());
                level.entities.remove(player);
                // The whole player object stays in memory until join takes it back, whereas the
                // game writes player data to disk, so nothing here outlasts a restart.
                left.put(player.m_20148_(), player);
                System.out.println(words[1] + " left the game");
            }
            case "move" -> player.moveTo(Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                    Double.parseDouble(words[4]), player.m_146908_(), player.m_146909_());
            case "eat" -> {
                MinecraftForge.EVENT_BUS.post(new EatDevilFruitEvent.Pre(player));
                ResourceLocation eaten = new ResourceLocation("mineminenomi", words[2]);
                if (!fruit.getDevilFruit().equals(Optional.of(eaten))) {
                    fruit.setAwakenedFruit(false);
                }
                fruit.setDevilFruit(eaten);
                ProgressionHandler.checkForPossibleFruitAbilities(player);
                MinecraftForge.EVENT_BUS.post(new EatDevilFruitEvent.Post(player));
            }
            case "lose" -> {
                fruit.setDevilFruit(null);
                fruit.setAwakenedFruit(false);
                ProgressionHandler.checkForPossibleFruitAbilities(player);
                MinecraftForge.EVENT_BUS.post(new LostDevilFruitEvent(player));
            }
            case "doriki" -> {
                AkumaStats.setDoriki(player, Double.parseDouble(words[2]));
                MinecraftForge.EVENT_BUS.post(new DorikiEvent.Post(player));
            }
        }
    }

    private ServerPlayer player(String name) {
        ServerPlayer player = players.byName(name);
        if (player == null) {
            System.out.println("No player named " + name);
        }
        return player;
    }

    private void join(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        if (players.m_11259_(uuid) != null) {
            System.out.println(name + " is already online");
            return;
        }
        ServerPlayer before = left.remove(uuid);
        ServerPlayer player = new ServerPlayer(this, uuid, name,
                before == null ? new CompoundTag() : before.getPersistentData(),
                before == null ? new PlayerAdvancements(name) : before.m_8960_());
        if (before != null) {
            player.moveTo(before.m_20185_(), before.m_20186_(), before.m_20189_(), before.m_146908_(), before.m_146909_());
        }
        players.players.put(uuid, player);
        level.entities.add(player);
        System.out.println(name + " joined the game");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void tick() {
        level.gameTime++;
        AkumaTickQueue.tick();
        // Only player tick events are posted here, START then END for each player, while Forge
        // also posts server and level tick events, which never fire in this loop.
        for (Player player : new ArrayList<>(players.players.values())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
    }

    private void command(CommandSourceStack source, String command) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.tell(e.getMessage());
        }
    }
}
