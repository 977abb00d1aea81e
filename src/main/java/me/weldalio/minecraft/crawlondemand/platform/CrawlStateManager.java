package me.weldalio.minecraft.crawlondemand.platform;

import net.minecraft.world.entity.player.Player;

/**
 * Centralized access point for managing player crawl state.
 *
 * This class abstracts the underlying storage and access mechanism used to track
 * whether a player is currently crawling.
 *
 * Using this manager provides:
 *  • A stable, consistent API regardless of implementation (Mixin, Capability, NBT, etc.)
 *  • Separation between crawl logic and storage implementation
 *  • Easier refactoring or future storage changes
 *  • Cleaner and more readable crawl-related code
 *
 * All crawl-related systems (input handling, network sync, rendering, hitboxes)
 * should use this manager instead of directly accessing player fields or capabilities.
 */
public final class CrawlStateManager {

    /**
     * Static facade only; never instantiated.
     */
    private CrawlStateManager() {
    }

    /**
     * Returns whether the given player is currently crawling.
     *
     * @param player the player to check
     * @return true if the player is crawling
     */
    public static boolean isCrawling(Player player) {
        // Delegates to the ICrawlStateHelper that Services provides, so where the state is stored
        // depends on the active platform.
        return Services.CRAWL_STATE.isCrawling(player);
    }

    /**
     * Explicitly sets the crawl state of a player.
     *
     * This should be used when the desired crawl state is already known,
     * such as when applying server authoritative corrections.
     *
     * @param player the player to modify
     * @param state the crawl state to set
     */
    public static void setCrawling(Player player, boolean state) {
        // Sets unconditionally with no rule checks; run CrawlTransitionRules first wherever the
        // change must be validated.
        Services.CRAWL_STATE.setCrawling(player, state);
    }

    /**
     * Toggles the crawl state of a player.
     *
     * If the player is currently crawling, they will stop crawling.
     * If they are not crawling, they will begin crawling.
     *
     * @param player the player to modify
     */
    public static void toggleCrawling(Player player) {
        // The result depends on the current state, so prefer setCrawling when the target state is
        // already known, as with server corrections.
        Services.CRAWL_STATE.toggleCrawling(player);
    }
}
