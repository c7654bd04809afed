// Stand-in for Forge's mod loading on a dedicated server: finds the mods, joins their subscribers, constructs them
// and loads their configs.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.locale.Language;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class ModLoader {
    private ModLoader() {}

    public static void loadMods(Path gameDir) throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            List<Config> mods = TomlFormat.instance().createParser().parse(url).get("mods");
            // Only the first mod listed in each mods.toml is loaded, where Forge loads every
            // entry.
            String modId = mods.get(0).get("modId");
            Path root = Language.path(url).getParent().getParent();
            IEventBus modBus = new IEventBus();
            List<Class<?>> modClasses = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    // Like Forge's scan, the annotations are looked for in the bytes, so mixin classes are never loaded.
                    if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("Lnet/minecraftforge/fml/common/Mod")) {
                        continue;
                    }
                    String name = root.relativize(file).toString().replace(root.getFileSystem().getSeparator(), ".");
                    Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, loader);
                    Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                    if (subscriber != null) {
                        (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                    }
                    if (type.isAnnotationPresent(Mod.class)) {
                        modClasses.add(type);
                    }
                }
            }
            FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modId, modBus);
            for (Class<?> type : modClasses) {
                type.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
            }
            context.configs.forEach(config -> config.load(gameDir));
        }
    }
}
