// Stand-in for Minecraft 1.20.1's client main with its integrated server, run by standin.Launch: loads the mod
// through the stand-in FML, then plays a singleplayer game from typed commands, one a line, and prints each tick.
package net.minecraft.client.main;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.weldalio.minecraft.crawlondemand.platform.CrawlStateManager;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus;
import net.minecraftforge.fml.loading.FMLPaths;
import org.lwjgl.glfw.GLFW;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;

public final class Main {
    private final Minecraft minecraft = new Minecraft();
    private final ModLoader mods = new ModLoader();
    private final List<KeyMapping> keyMappings = new ArrayList<>();
    private final Map<String, Integer> keyCodes = new HashMap<>();
    private final PrintStream out;
    private int ticks;

    private Main(PrintStream out) {
        this.out = out;
        minecraft.f_91074_ = new Player();
        minecraft.serverPlayer = new ServerPlayer();
    }

    public static void run(String[] args, InputStream in, PrintStream out) throws Exception {
        int gameDir = List.of(args).indexOf("--gameDir");
        // Without --gameDir the folder is run here, whereas Minecraft's --gameDir defaults to the
        // current folder.
        FMLPaths.loadAbsolutePaths(Path.of(gameDir < 0 ? "run" : args[gameDir + 1]));
        Main game = new Main(out);
        game.start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            if (!line.isBlank() && !game.command(line.trim().split("\\s+"))) {
                out.println("unknown command: " + line);
            }
        }
    }

    /** Loads the mod, posts RegisterKeyMappingsEvent and lists the bindings with their English names. */
    private void start() throws Exception {
        // GLFW's key names, read from its constants without loading the class (it loads the native library)
        ClassNode glfw = new ClassNode();
        new ClassReader(Main.class.getClassLoader().getResourceAsStream(
                GLFW.class.getName().replace('.', '/') + ".class")).accept(glfw, ClassReader.SKIP_CODE);
        for (FieldNode field : glfw.fields) {
            if (field.name.startsWith("GLFW_KEY_") && field.value instanceof Integer code) {
                keyCodes.putIfAbsent(field.name.substring("GLFW_KEY_".length()).toLowerCase(), code);
            }
        }
        String modId = mods.load();
        mods.post(Bus.MOD, new RegisterKeyMappingsEvent(keyMappings));
        Map<?, ?> lang = new Gson().fromJson(new InputStreamReader(Main.class.getClassLoader()
                .getResourceAsStream("assets/" + modId + "/lang/en_us.json"), StandardCharsets.UTF_8), Map.class);
        for (KeyMapping key : keyMappings) {
            out.println("key binding: " + lang.get(key.getName()) + " = " + keyName(key.getDefaultKey())
                    + " (" + key.getCategory() + ")");
        }
    }

    private boolean command(String[] words) throws ReflectiveOperationException {
        switch (words[0] + "/" + words.length) {
            case "press/2", "release/2" -> {
                Integer code = keyCodes.get(words[1]);
                if (code == null) return false;
                keyMappings.stream().filter(key -> key.getDefaultKey() == code)
                        .forEach(key -> key.setDown(words[0].equals("press")));
            }
            case "set/3" -> {
                if (!words[2].equals("on") && !words[2].equals("off")) return false;
                boolean on = words[2].equals("on");
                if (words[1].equals("screen")) {
                    minecraft.f_91080_ = on ? new Screen() : null;
                    return true;
                }
                for (Player player : List.of(minecraft.f_91074_, minecraft.serverPlayer)) {
                    switch (words[1]) {
                        case "ground" -> player.onGround = on;
                        case "sleeping" -> player.sleeping = on;
                        case "riding" -> player.passenger = on;
                        case "fall_flying" -> player.fallFlying = on;
                        case "in_water" -> player.inWater = on;
                        default -> {
                            return false;
                        }
                    }
                }
            }
            case "tick/1", "tick/2" -> {
                int count;
                try {
                    count = words.length == 1 ? 1 : Integer.parseInt(words[1]);
                } catch (NumberFormatException e) {
                    return false;
                }
                for (int i = 0; i < count; i++) {
                    tick();
                }
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    /** One client tick, then the integrated server's tick. */
    private void tick() throws ReflectiveOperationException {
        mods.post(Bus.FORGE, new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        minecraft.f_91074_.tick();
        mods.post(Bus.FORGE, new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        ServerPlayer server = minecraft.serverPlayer;
        // The server player is ticked straight after the client on this one thread, whereas
        // Minecraft runs the integrated server on a thread of its own.
        server.tick();
        ticks++;
        out.println("tick " + ticks + ": client crawling=" + CrawlStateManager.isCrawling(minecraft.f_91074_)
                + " pose=" + minecraft.f_91074_.m_20089_() + " | server crawling=" + CrawlStateManager.isCrawling(server)
                + " pose=" + server.m_20089_() + " nametag=" + (server.isDiscrete() ? "hidden" : "shown"));
    }

    private String keyName(int code) {
        return keyCodes.entrySet().stream().filter(entry -> entry.getValue() == code)
                .map(Map.Entry::getKey).findFirst().orElse(String.valueOf(code));
    }
}
