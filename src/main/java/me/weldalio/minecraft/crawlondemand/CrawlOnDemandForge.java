/*
 * Serves as the Forge mod entry point: its constructor logs loading, then runs the common init
 * followed by NetworkManager.init.
 */
package me.weldalio.minecraft.crawlondemand;

import me.weldalio.minecraft.crawlondemand.platform.NetworkManager;

import net.minecraftforge.fml.common.Mod;

@Mod(CrawlOnDemandCommon.MOD_ID)
public class CrawlOnDemandForge {

    public CrawlOnDemandForge() {
        CrawlOnDemandCommon.LOGGER.info("Loading Crawl on Demand (Forge)");
        CrawlOnDemandCommon.init();
        NetworkManager.init();
    }
}
