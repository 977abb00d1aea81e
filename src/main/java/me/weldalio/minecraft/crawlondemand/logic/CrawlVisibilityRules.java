package me.weldalio.minecraft.crawlondemand.logic;

/**
 * Shared visibility policy decisions for crawl-related rendering/state forcing.
 */
public final class CrawlVisibilityRules {
    private CrawlVisibilityRules() { }

    /**
     * Nametags are hidden by forcing discrete mode when crawl-specific swimming pose should suppress them.
     */
    public static boolean shouldForceDiscrete(boolean vanillaDiscrete, boolean hideNameTagsWhileCrawling, boolean playerPoseIsSwimming, boolean playerInWater) {
        // Vanilla discrete always wins; swimming in water keeps the name tag, and only the
        // swimming pose out of water hides it.
        return vanillaDiscrete || (hideNameTagsWhileCrawling && playerPoseIsSwimming && !playerInWater);
    }
}
