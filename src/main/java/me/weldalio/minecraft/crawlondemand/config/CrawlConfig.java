/*
 * Keeps the mod's settings in a lazily loaded singleton backed by crawlondemand.json in the
 * platform config directory. get() loads on first use, while load() always rereads the file and
 * replaces the instance. If the file is missing, empty or unparsable, defaults are used and
 * written back. Saving writes to a .tmp sibling and then moves it over the target, trying an
 * atomic move first.
 */
package me.weldalio.minecraft.crawlondemand.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import me.weldalio.minecraft.crawlondemand.CrawlOnDemandCommon;
import me.weldalio.minecraft.crawlondemand.platform.Services;

public class CrawlConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Null until the first get, load or save; save fills it with defaults instead of reading the
     * file.
     */
    private static CrawlConfig instance;

    /**
     * These initializers supply the values when the file lacks a field or is regenerated; false
     * lets crawling start while airborne.
     */
    public boolean onlyAllowCrawlingOnGround = false;
    public boolean hideNameTagsWhileCrawling = true;

    // @return The singleton instance, loading it from disk if necessary.
    public static CrawlConfig get() {
        if (instance == null) {
            load();
        }
        return instance;
    }

    // @return The resolved config file path under the game config directory.
    private static Path getConfigPath() {
        return Services.PLATFORM.getConfigDir().resolve("crawlondemand.json");
    }

    //load the config from disk.
    public static void load() {
        instance = load(getConfigPath());
    }

    //save the current config to disk.
    public static void save() {
        if (instance == null) instance = new CrawlConfig();
        save(getConfigPath(), instance);
    }

    //Load configuration from disk, regenerating defaults when the file is missing or invalid.
    static CrawlConfig load(Path configPath) {
        if (Files.exists(configPath)) {
            try (Reader reader = Files.newBufferedReader(configPath, StandardCharsets.UTF_8)) {
                CrawlConfig loaded = GSON.fromJson(reader, CrawlConfig.class);
                // Gson returns null for an empty file, which falls through to the defaults path
                // below.
                if (loaded != null) {
                    return loaded;
                }
                CrawlOnDemandCommon.LOGGER.warn("Config at {} was empty or invalid; rewriting defaults.", configPath);
            } catch (IOException | JsonParseException e) {
                CrawlOnDemandCommon.LOGGER.error("Failed to load config from {}", configPath, e);
            }
        }

        CrawlConfig defaults = new CrawlConfig();
        // The broken file is overwritten, so a bad hand edit is lost rather than retried on the
        // next load.
        save(configPath, defaults);
        return defaults;
    }

    // Persist configuration using write-then-move to avoid leaving truncated files on crash.
    static void save(Path configPath, CrawlConfig config) {
        try {
            Files.createDirectories(configPath.getParent());
            // For crawlondemand.json this gives crawlondemand.json.tmp in the same directory.
            Path tempPath = configPath.resolveSibling(configPath.getFileName() + ".tmp");

            try (Writer writer = Files.newBufferedWriter(tempPath, StandardCharsets.UTF_8)) {
                GSON.toJson(config, writer);
            }

            try {
                Files.move(
                    tempPath,
                    configPath,
                    StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE
                );
            } catch (IOException atomicMoveFailure) {
                // If the atomic move fails for any IO reason, a plain replacing move is tried; a
                // failure there is caught and only logged below.
                Files.move(tempPath, configPath, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            CrawlOnDemandCommon.LOGGER.error("Failed to save config to {}", configPath, e);
        }
    }
}
