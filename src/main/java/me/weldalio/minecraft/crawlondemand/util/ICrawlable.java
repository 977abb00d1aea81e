package me.weldalio.minecraft.crawlondemand.util;

/**
 * Defines a contract for any Player object that can be crawling.
 *
 * Using this interface lets code read and write the crawl state
 * without depending on how the Player class stores it.
 */
public interface ICrawlable {

    /**
     * Checks if the player is in the crawling state.
     *
     * @return true if the player is crawling, false otherwise.
     */
    boolean crawlondemand$isCrawling();

    /**
     * Sets the crawling state for the player.
     *
     * @param state The new crawling state.
     */
    void crawlondemand$setCrawling(boolean state);
}
