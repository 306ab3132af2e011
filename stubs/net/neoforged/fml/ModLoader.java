// Stand-in for FML's mod loading: reads the mod id from META-INF/neoforge.mods.toml, looks through the classes beside
// it, constructs each @Mod class of that id and registers each @EventBusSubscriber class of that id whose side fits,
// then posts the mod-bus events. A game loads its mods once, however many worlds it then opens.
package net.neoforged.fml;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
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
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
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
        if (!modId.find()) throw new IllegalStateException("No modId in " + toml);
        Path root = Path.of(toml.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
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
            if (subscriber != null && subscriber.modid().equals(modId.group(1)) && List.of(subscriber.value()).contains(dist)) {
                subscribe(type, modBus);
            }
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        if (dist == Dist.CLIENT) modBus.post(new FMLClientSetupEvent());
    }

    /** Each static listener hears the bus its event belongs to: the mod bus or NeoForge's game bus. */
    private static void subscribe(Class<?> type, IEventBus modBus) {
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || !Modifier.isStatic(method.getModifiers())) continue;
            method.setAccessible(true);
            Class<? extends Event> event = method.getParameterTypes()[0].asSubclass(Event.class);
            IEventBus bus = IModBusEvent.class.isAssignableFrom(event) ? modBus : NeoForge.EVENT_BUS;
            bus.addListener(subscribe.priority(), subscribe.receiveCanceled(), event, posted -> {
                try {
                    method.invoke(null, posted);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }
}
