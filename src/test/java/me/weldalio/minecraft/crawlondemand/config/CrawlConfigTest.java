/*
 * Checks CrawlConfig.load on a file path. A missing file and folder get the defaults written as
 * indented JSON. A valid file's two flags are read as written. Empty or malformed content is
 * overwritten with the defaults.
 */
package me.weldalio.minecraft.crawlondemand.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CrawlConfigTest {
    /**
     * The exact text load writes: two-space indented, with no trailing newline.
     */
    private static final String DEFAULTS = "{\n  \"onlyAllowCrawlingOnGround\": false,\n  \"hideNameTagsWhileCrawling\": true\n}";

    @TempDir
    Path dir;

    @Test
    void missingFileGetsTheDefaultsWritten() throws Exception {
        // Neither the file nor its config folder exists yet, so load must create both.
        Path file = dir.resolve("config").resolve("crawlondemand.json");
        CrawlConfig config = CrawlConfig.load(file);
        assertFalse(config.onlyAllowCrawlingOnGround);
        assertTrue(config.hideNameTagsWhileCrawling);
        assertEquals(DEFAULTS, Files.readString(file));
    }

    @Test
    void validFileIsRead() throws Exception {
        Path file = Files.writeString(dir.resolve("crawlondemand.json"),
                "{\"onlyAllowCrawlingOnGround\": true, \"hideNameTagsWhileCrawling\": false}");
        CrawlConfig config = CrawlConfig.load(file);
        assertTrue(config.onlyAllowCrawlingOnGround);
        assertFalse(config.hideNameTagsWhileCrawling);
    }

    @Test
    void emptyOrInvalidFileIsRewrittenWithTheDefaults() throws Exception {
        // Both bad contents go into the same file, and each must come back as the exact default
        // text.
        for (String content : new String[] {"", "{not json"}) {
            Path file = Files.writeString(dir.resolve("crawlondemand.json"), content);
            assertTrue(CrawlConfig.load(file).hideNameTagsWhileCrawling);
            assertEquals(DEFAULTS, Files.readString(file));
        }
    }
}
