package me.weldalio.minecraft.crawlondemand.platform;

import me.weldalio.minecraft.crawlondemand.platform.services.ICrawlStateHelper;
import me.weldalio.minecraft.crawlondemand.util.ICrawlable;

import net.minecraft.world.entity.player.Player;

/**
 * Platform-specific implementation for managing crawl state storage on the Forge loader.
 *
 * This implementation uses Mixins to store the player's crawl state,
 * it casts the Player to the custom `ICrawlable` interface
 * (which is implemented by the PlayerCrawlMixin) to read or write the state.
 */
public class ForgeCrawlStateHelper implements ICrawlStateHelper {

    @Override
    public boolean isCrawling(Player player) {
        // The cast relies on PlayerCrawlMixin being applied to Player; without it this throws
        // ClassCastException.
        return ((ICrawlable) player).crawlondemand$isCrawling();
    }

    @Override
    public void setCrawling(Player player, boolean state) {
        ((ICrawlable) player).crawlondemand$setCrawling(state);
    }

    @Override
    public void toggleCrawling(Player player) {
        // The new value is always the negation of the stored one.
        boolean current = ((ICrawlable) player).crawlondemand$isCrawling();
        ((ICrawlable) player).crawlondemand$setCrawling(!current);
    }
}
