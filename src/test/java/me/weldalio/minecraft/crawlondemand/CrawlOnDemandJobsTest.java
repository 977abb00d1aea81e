/*
 * Drives whole-game scenarios through standin.Launch: each test feeds its commands, joined by
 * newlines, to a new game in a temporary folder and compares the printed lines. run keeps all
 * output, whose first two lines are the key bindings. play drops those and the tick prefixes, so
 * entry i is the i-th printed tick, with an unknown-command line taking its place in that order.
 * Expected lines give each side's crawl state and pose, then the server's name tag.
 */
package me.weldalio.minecraft.crawlondemand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import me.weldalio.minecraft.crawlondemand.platform.Services;
import me.weldalio.minecraft.crawlondemand.platform.services.IPlatformHelper;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Launch;

/**
 * The jobs of ../shared/JOBS.md, each played in the stand-in client from typed commands.
 */
class CrawlOnDemandJobsTest {
    /**
     * Crawling shows as the SWIMMING pose on both sides, with the name tag hidden.
     */
    private static final String CRAWLING = "client crawling=true pose=SWIMMING | server crawling=true pose=SWIMMING nametag=hidden";
    private static final String STANDING = "client crawling=false pose=STANDING | server crawling=false pose=STANDING nametag=shown";

    @TempDir
    Path gameDir;

    /** Starts the client, types the commands and returns every printed line. */
    private List<String> run(String... commands) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Every call starts a new game in the same gameDir, so a config written by one run is read
        // by the next within a test.
        Launch.run(new String[] {"--gameDir", gameDir.toString()},
                new ByteArrayInputStream(String.join("\n", commands).getBytes(StandardCharsets.UTF_8)),
                new PrintStream(out, true, StandardCharsets.UTF_8));
        return out.toString(StandardCharsets.UTF_8).lines().toList();
    }

    /** The lines after the two key bindings, one a tick, without their tick numbers. */
    private List<String> play(String... commands) throws Exception {
        List<String> lines = run(commands);
        return lines.subList(2, lines.size()).stream().map(line -> line.replaceFirst("^tick \\d+: ", "")).toList();
    }

    @Test
    void loadsTheModAndListsItsKeyBindings() throws Exception {
        assertEquals(List.of("key binding: Toggle Crawl = left_alt (key.categories.movement)",
                "key binding: Crawl = z (key.categories.movement)"), run());
    }

    @Test
    void toggleKeyStartsAndStopsTheCrawlOnBothSides() throws Exception {
        List<String> ticks = play("press left_alt", "release left_alt", "tick 2", "press left_alt", "release left_alt", "tick 2");
        // Each toggle is followed by two ticks and the second one is checked: entry 1 after the
        // first press, entry 3 after the second.
        assertEquals(CRAWLING, ticks.get(1));
        assertEquals(STANDING, ticks.get(3));
    }

    @Test
    void holdKeyCrawlsWhileHeldAndIgnoresKeysBehindAScreen() throws Exception {
        List<String> ticks = play("press z", "tick 2", "set screen on", "release z", "tick", "set screen off", "tick 2",
                "set screen on", "press z", "tick", "set screen off", "tick 2", "unknown words");
        // Trace: ticks 0-1 hold the key. In tick 2 the key was released behind the screen and the
        // player is still crawling. Ticks 3-4 come after the screen closes and show standing. In
        // ticks 5-7 the key was pressed behind a screen and the player never crawls. Entry 8 is
        // the unknown command.
        assertEquals(CRAWLING, ticks.get(1));
        assertEquals(CRAWLING, ticks.get(2));
        assertEquals(STANDING, ticks.get(4));
        assertEquals(STANDING, ticks.get(7));
        assertEquals("unknown command: unknown words", ticks.get(8));
    }

    @Test
    void serverRefusesARidingPlayerAndTheClientTakesItsAnswer() throws Exception {
        // With riding set on both players, one tick is enough for neither side to show a crawl.
        assertEquals(List.of("client crawling=false pose=STANDING | server crawling=false pose=STANDING nametag=shown"),
                play("set riding on", "press left_alt", "tick"));
    }

    @Test
    void sleepingDropsTheCrawlAndThePoseReturns() throws Exception {
        List<String> ticks = play("press z", "tick 2", "set sleeping on", "tick", "set sleeping off", "tick");
        assertEquals("client crawling=false pose=SLEEPING | server crawling=false pose=SLEEPING nametag=shown", ticks.get(2));
        // z is still held, yet the crawl does not return after waking.
        assertEquals(STANDING, ticks.get(3));
    }

    @Test
    void nameTagShowsAgainInWater() throws Exception {
        List<String> ticks = play("press z", "tick 2", "set in_water on", "tick");
        assertEquals(CRAWLING, ticks.get(1));
        // Water keeps the crawl but shows the name tag again.
        assertEquals(CRAWLING.replace("hidden", "shown"), ticks.get(2));
    }

    @Test
    void configIsWrittenWithDefaultsAndItsGroundRuleRefusesACrawlInTheAir() throws Exception {
        Path config = gameDir.resolve("config").resolve("crawlondemand.json");
        assertEquals(CRAWLING, play("set ground off", "press z", "tick 2").get(1));
        assertTrue(Files.readString(config).contains("\"onlyAllowCrawlingOnGround\": false"));

        Files.writeString(config, "{\"onlyAllowCrawlingOnGround\": true, \"hideNameTagsWhileCrawling\": false}");
        // The rewritten file turns the ground rule on, so the press in the air is refused. It also
        // turns name-tag hiding off for the grounded crawl that follows.
        assertEquals(STANDING, play("set ground off", "press z", "tick 2").get(1));
        assertEquals(CRAWLING.replace("hidden", "shown"), play("press z", "tick 2").get(1));
    }

    @Test
    void platformServiceAnswersForForge() throws Exception {
        FMLPaths.loadAbsolutePaths(gameDir);
        // Loading the mod adds its id to ModList, which isModLoaded reads. FMLPaths was set first,
        // so getConfigDir answers gameDir/config.
        new ModLoader().load();
        IPlatformHelper platform = Services.PLATFORM;
        assertEquals("Forge", platform.getPlatformName());
        assertTrue(platform.isModLoaded(CrawlOnDemandCommon.MOD_ID));
        assertFalse(platform.isModLoaded("othermod"));
        assertTrue(platform.isDevelopmentEnvironment());
        assertEquals(gameDir.resolve("config"), platform.getConfigDir());
    }
}
