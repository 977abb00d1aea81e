/*
 * Holds the mod's shared ID, display name and logger, and logs a startup message when init is
 * called; the private constructor keeps the class from being instantiated.
 */
package me.weldalio.minecraft.crawlondemand;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CrawlOnDemandCommon {
    public static final String MOD_ID = "crawlondemand";
    public static final String MOD_NAME = "Crawl on Demand";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_NAME);

    private CrawlOnDemandCommon() { }

    public static void init() {
        LOGGER.info("Crawl on Demand Common initializing");
    }

}
