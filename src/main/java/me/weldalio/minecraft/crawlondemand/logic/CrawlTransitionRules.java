package me.weldalio.minecraft.crawlondemand.logic;

/**
 * Shared server-side transition rules for applying a requested crawl state.
 * This protects against invalid state updates caused by stale packets or malformed clients.
 */
public final class CrawlTransitionRules {
    private CrawlTransitionRules() { }

    /**
     * Crawl cannot start from incompatible player poses such as sleeping or riding.
     */
    public static boolean canUseCrawlPose(boolean sleeping, boolean passenger, boolean fallFlying) {
        return !sleeping && !passenger && !fallFlying;
    }

    /**
     * Validates a requested server-side crawl transition.
     * Returning false prevents desynchronizing crawl state when inputs no longer satisfy preconditions.
     */
    public static boolean isValidTransition(
            boolean requestedCrawling,
            boolean currentlyCrawling,
            boolean onlyAllowOnGround,
            boolean onGround,
            boolean sleeping,
            boolean passenger,
            boolean fallFlying
    ) {
        // A request equal to the current state is rejected, so duplicate packets change nothing.
        if (requestedCrawling == currentlyCrawling) return false;
        // Leaving crawl is always allowed, even while sleeping, riding or fall flying.
        if (!requestedCrawling) return true;

        // Entering crawl needs a compatible pose and the same ground rule the client checks.
        return canUseCrawlPose(sleeping, passenger, fallFlying)
                && CrawlInputRules.canStartCrawl(onlyAllowOnGround, onGround);
    }
}
