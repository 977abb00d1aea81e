package me.weldalio.minecraft.crawlondemand.platform.services;

import net.minecraft.world.entity.player.Player;

/**
 * Service interface for managing the player's 'crawling' state.
 * Each platform provides its own implementation.
 */
public interface ICrawlStateHelper {
    /**
     * Checks if the specified player is currently crawling.
     *
     * @param player The Player instance to check.
     * @return True if the player is set to crawl, false otherwise.
     */
    boolean isCrawling(Player player);

    /**
     * Explicitly sets the crawling state of a player.
     * It's recommended to use this when you have already verified that the provided state is necessary.
     *
     * @param player The Player instance to modify.
     * @param crawling True to set the player as crawling, false to un-crawl them.
     */
    void setCrawling(Player player, boolean crawling);

    /**
     * Toggles the crawling state of the player.
     * If the player is currently crawling, they will be set to not crawling.
     * @param player The player to update.
     */
    void toggleCrawling(Player player);
}
