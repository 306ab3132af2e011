// Stand-in for FML's mod loading, once per game.
package net.neoforged.fml;

import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class ModLoader {
    private static boolean loaded;

    public static synchronized void load(Dist dist) throws Exception {
        if (loaded) return;
        loaded = true;
        ClassLoader loader = ModLoader.class.getClassLoader();
        URL toml = loader.getResource("META-INF/neoforge.mods.toml");
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
        // Only the first modId in the file is loaded, while FML loads every mod the file lists.
        modId.find();
        Path root = Path.of(toml.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        IEventBus modBus = BusBuilder.builder().build();
        Map<Class<?>, Object> arguments = Map.of(IEventBus.class, modBus, ModContainer.class, new ModContainer(), Dist.class, dist);
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId.group(1)) && List.of(mod.dist()).contains(dist)) {
                Constructor<?> constructor = type.getConstructors()[0];
                constructor.newInstance(Stream.of(constructor.getParameterTypes()).map(arguments::get).toArray());
            }
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            // bus() is never read, whereas FML registers the class only on the bus it names.
            if (subscriber != null && subscriber.modid().equals(modId.group(1)) && List.of(subscriber.value()).contains(dist)) {
                modBus.register(type); // each bus posts only its own events, so a listener hears the bus of its event
                NeoForge.EVENT_BUS.register(type);
            }
        }
        // FML also posts common setup and registry events, which this stub never posts.
        modBus.post(new RegisterPayloadHandlersEvent());
        if (dist == Dist.CLIENT) modBus.post(new FMLClientSetupEvent());
    }
}
