// Stand-in for FML's mod loading and its two event buses: finds the mod named in META-INF/mods.toml among the
// classes beside it by their annotations (read with ASM, so the mixin classes are never loaded), constructs its
// @Mod class, and registers the static @SubscribeEvent methods of its client subscribers on the MOD or FORGE bus.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private final Map<Bus, List<Method>> buses = new EnumMap<>(Bus.class);
    private final ClassLoader loader = ModLoader.class.getClassLoader();

    /** Loads the mod and returns its id. */
    public String load() throws Exception {
        URL modsToml = loader.getResource("META-INF/mods.toml");
        Matcher modId;
        try (InputStream toml = modsToml.openStream()) {
            modId = MOD_ID.matcher(new String(toml.readAllBytes()));
        }
        // Only the first modId in mods.toml is taken, found by a regular expression, whereas FML
        // parses the TOML and loads every mod it lists.
        if (!modId.find()) throw new IllegalStateException("mods.toml names no modId");
        ModList.get().add(modId.group(1));

        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        Class<?> modClass = null;
        List<Class<?>> subscribers = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String className = root.relativize(file).toString().replace(".class", "").replace('/', '.');
                for (AnnotationNode annotation : annotations(file)) {
                    if (annotation.desc.equals(Type.getDescriptor(Mod.class))
                            && modId.group(1).equals(annotation.values.get(1))) {
                        modClass = Class.forName(className, true, loader);
                    } else if (annotation.desc.equals(Type.getDescriptor(Mod.EventBusSubscriber.class))) {
                        subscribers.add(Class.forName(className, false, loader));
                    }
                }
            }
        }
        if (modClass == null) throw new IllegalStateException("No @Mod class for " + modId.group(1));
        modClass.getDeclaredConstructor().newInstance();

        for (Class<?> subscriber : subscribers) {
            Mod.EventBusSubscriber info = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
            // The side is always client here, whereas FML checks the side it runs on.
            if (!Arrays.asList(info.value()).contains(Dist.CLIENT)) continue;
            for (Method method : subscriber.getMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                    buses.computeIfAbsent(info.bus(), bus -> new ArrayList<>()).add(method);
                }
            }
        }
        return modId.group(1);
    }

    /** Hands the event to every handler on the bus that takes its type. */
    public void post(Bus bus, Object event) throws ReflectiveOperationException {
        for (Method handler : buses.getOrDefault(bus, List.of())) {
            if (handler.getParameterTypes()[0].isInstance(event)) {
                // There are no priorities or cancellation here, unlike Forge's event bus.
                handler.invoke(null, event);
            }
        }
    }

    private static List<AnnotationNode> annotations(Path classFile) throws IOException {
        ClassNode node = new ClassNode();
        new ClassReader(Files.readAllBytes(classFile)).accept(node, ClassReader.SKIP_CODE);
        return node.visibleAnnotations == null ? List.of() : node.visibleAnnotations;
    }
}
