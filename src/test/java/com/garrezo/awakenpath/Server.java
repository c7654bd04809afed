package com.garrezo.awakenpath;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

/** Starts the stand-in server as a user does, in its own JVM: config file and console lines in, output lines out. */
final class Server {
    private Server() {}

    static List<String> run(Path dir, String config, String... lines) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/mineminenomiawakenpath-common.toml"), config);
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.minecraft.server.Main", "--gameDir", dir.toString())
                .redirectErrorStream(true).start();
        try (Writer in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
            in.write(String.join("\n", lines) + "\nstop\n");
        }
        List<String> out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)).lines().toList();
        process.waitFor();
        return out;
    }

    /** A player of a stand-in server in this JVM, for the rules the jobs rest on. */
    static ServerPlayer player(Path dir, String name) {
        return new ServerPlayer(new MinecraftServer(dir), UUID.randomUUID(), name, new CompoundTag(), new PlayerAdvancements(name));
    }
}
