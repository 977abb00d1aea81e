// Stand-in for Forge's launcher (ModLauncher and its transforming class loader): boots the real Mixin library
// once, then runs the stand-in client in a class loader that passes the game's and the mod's classes through
// Mixin's transformer.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.service.MixinService;

public final class Launch {
    private static final String MODS_TOML = "META-INF/mods.toml";
    private static StandInMixinService service;

    private Launch() { }

    public static void main(String[] args) throws Exception {
        run(args, System.in, System.out);
    }

    /** Runs one game, with fresh game and mod classes, reading commands from in and writing to out. */
    public static synchronized void run(String[] args, InputStream in, PrintStream out) throws Exception {
        URL modsToml = Launch.class.getClassLoader().getResource(MODS_TOML);
        String modRoot = modsToml.toString().substring(0, modsToml.toString().length() - MODS_TOML.length());
        // Later runs reuse the first boot's Mixin transformer and configs, where ModLauncher boots
        // once per JVM.
        if (service == null) {
            boot(Path.of(modsToml.toURI()).getParent().getParent());
        }
        ClassLoader loader = new TransformingClassLoader(Launch.class.getClassLoader(), modRoot);
        Class.forName("net.minecraft.client.main.Main", true, loader)
                .getMethod("run", String[].class, InputStream.class, PrintStream.class)
                .invoke(null, args, in, out);
    }

    /** Mixin allows one transformer a JVM: it is made here, with the mod's mixin configs, and moved to DEFAULT. */
    private static void boot(Path modRoot) throws IOException {
        MixinBootstrap.init();
        try (Stream<Path> files = Files.list(modRoot)) {
            files.map(file -> file.getFileName().toString())
                    .filter(name -> name.endsWith(".mixins.json"))
                    .forEach(Mixins::addConfiguration);
        }
        service = (StandInMixinService) MixinService.getService();
        service.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
    }

    /** Child-first for the classes beside META-INF/mods.toml (the game stand-ins and the mod), but for this glue. */
    private static final class TransformingClassLoader extends ClassLoader {
        private final String modRoot;

        TransformingClassLoader(ClassLoader parent, String modRoot) {
            super(parent);
            this.modRoot = modRoot;
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            URL resource = getParent().getResource(name.replace('.', '/') + ".class");
            if (resource == null || !resource.toString().startsWith(modRoot) || name.startsWith("standin.")) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded == null) {
                    byte[] bytes;
                    try (InputStream stream = resource.openStream()) {
                        bytes = service.transformer.transformClassBytes(name, name, stream.readAllBytes());
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                    loaded = defineClass(name, bytes, 0, bytes.length);
                }
                return loaded;
            }
        }
    }
}
