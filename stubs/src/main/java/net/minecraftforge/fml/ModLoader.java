// Stand-in for Forge's mod loading: finds each META-INF/mods.toml in a class-path folder and, in the same folder,
// the @Mod class and the @Mod.EventBusSubscriber classes, then runs Forge 1.20.1's client startup order.
package net.minecraftforge.fml;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;

import net.minecraft.client.Options;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.loading.FMLPaths;

public class ModLoader {
    public static void loadMods(Options options) throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        List<ModLoadingContext> mods = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            // Mods packed in jars are skipped here; Forge also loads mods from jar files.
            if (!url.getProtocol().equals("file")) continue;
            Path toml = Path.of(url.toURI());
            Path root = toml.getParent().getParent();
            List<Class<?>> classes = scan(root, loader);
            List<Config> entries = new TomlParser().parse(Files.readString(toml)).get("mods");
            for (Config entry : entries) {
                String modId = entry.get("modId");
                Path lang = root.resolve("assets/" + modId + "/lang/en_us.json");
                if (Files.exists(lang)) {
                    try (InputStreamReader reader = new InputStreamReader(Files.newInputStream(lang), StandardCharsets.UTF_8)) {
                        Map<String, String> entriesOfLang = new Gson().fromJson(reader, Map.class);
                        Component.LANG.putAll(entriesOfLang);
                    }
                }
                ModLoadingContext context = new ModLoadingContext(modId);
                ModLoadingContext.current = context;
                for (Class<?> type : classes) {
                    Mod mod = type.getAnnotation(Mod.class);
                    if (mod != null && mod.value().equals(modId)) type.getDeclaredConstructor().newInstance();
                }
                for (Class<?> type : classes) {
                    Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                    if (subscriber == null || !(subscriber.modid().isEmpty() || subscriber.modid().equals(modId))
                        || !Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) continue;
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? context.modEventBus : MinecraftForge.EVENT_BUS).register(type);
                }
                mods.add(context);
                System.out.println("[Forge] loaded mod " + modId);
            }
        }
        post(mods, () -> new RegisterKeyMappingsEvent(options));
        for (ModLoadingContext context : mods) {
            // Every config type, SERVER included, is loaded at startup from the game's config
            // folder; Forge loads SERVER configs per world, from that world's serverconfig folder,
            // when it starts.
            for (ModConfig config : context.configs) {
                config.getSpec().load(FMLPaths.GAMEDIR.get().resolve("config").resolve(config.getFileName()));
                context.modEventBus.post(new ModConfigEvent.Loading(config));
            }
        }
        post(mods, FMLCommonSetupEvent::new);
        post(mods, FMLClientSetupEvent::new);
    }

    private static void post(List<ModLoadingContext> mods, Supplier<Event> factory) {
        List<Event> posted = new ArrayList<>();
        for (ModLoadingContext context : mods) {
            Event event = factory.get();
            context.modEventBus.post(event);
            posted.add(event);
        }
        for (Event event : posted) {
            // Queued work runs after every mod has had its event, as in Forge, but the events
            // themselves went out one mod at a time on this thread, not in parallel.
            if (event instanceof ParallelDispatchEvent dispatch) dispatch.work.forEach(Runnable::run);
        }
    }

    /** Every class under the root, loaded without initialising it. */
    private static List<Class<?>> scan(Path root, ClassLoader loader) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = root.relativize(file).toString().replace('\\', '/');
                if (!name.endsWith(".class") || name.endsWith("module-info.class")) continue;
                try {
                    classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
                } catch (LinkageError | ClassNotFoundException ignored) {
                }
            }
        }
        return classes;
    }
}
