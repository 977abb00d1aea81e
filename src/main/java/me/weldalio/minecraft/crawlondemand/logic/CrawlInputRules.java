package me.weldalio.minecraft.crawlondemand.logic;

/**
 * Shared input/state policy for toggling crawl intent.
 * Keeps mod-loader key handlers thin and makes behavior easier to test.
 */
public final class CrawlInputRules {
    private CrawlInputRules() { }

    /**
     * Returns whether a player is allowed to *enter* crawling from current movement state.
     */
    public static boolean canStartCrawl(boolean onlyAllowOnGround, boolean onGround) {
        // With the ground-only setting off, starting is allowed whatever onGround is.
        return !onlyAllowOnGround || onGround;
    }

    /**
     * Returns whether a key press should result in toggling crawl state.
     *
     * Policy:
     * - If currently crawling, always allow toggle so players can force-exit crawl.
     * - If not crawling, only allow entry when movement rules permit.
     */
    public static boolean shouldToggleCrawl(boolean onlyAllowOnGround, boolean onGround, boolean currentlyCrawling) {
        // A crawling player may always toggle off, even in midair with the ground-only setting on.
        return currentlyCrawling || canStartCrawl(onlyAllowOnGround, onGround);
    }

    /**
     * Any open GUI pauses all crawl intent updates.
     */
    public static boolean isInputBlockedByScreen(boolean screenOpen) {
        return screenOpen;
    }
}
