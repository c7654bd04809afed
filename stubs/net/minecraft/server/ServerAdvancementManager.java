// Stand-in for Minecraft's advancement manager: reads data/<namespace>/advancements/<path>.json from the classpath.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    public Advancement m_136041_(ResourceLocation id) {
        // Unlike Minecraft's preloaded map, this stub reparses the classpath JSON on each call,
        // keeping only the criteria names.
        String file = "data/" + id.getNamespace() + "/advancements/" + id.getPath() + ".json";
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(file)) {
            if (in == null) {
                return null;
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                return new Advancement(id, json.getAsJsonObject("criteria").keySet());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
