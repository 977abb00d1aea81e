package me.weldalio.minecraft.crawlondemand.mixin;

import me.weldalio.minecraft.crawlondemand.util.ICrawlable;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * This Mixin adds the custom `crawlondemand$crawling` field to the Player class.
 * This implements the ICrawlable interface.
 */
@Mixin(Player.class)
public abstract class PlayerCrawlMixin implements ICrawlable {

    /**
     * This is the Mixin-based local data storage.
     * It's "local" to the player object instance.
     * The @Unique annotation is vital to avoid conflicts.
     */
    @Unique
    private boolean crawlondemand$crawling = false;

    /**
     * Implementation of the ICrawlable interface getter.
     */
    @Override
    public boolean crawlondemand$isCrawling() {
        // The backing field starts false, so every newly constructed Player object is not crawling
        // until something sets it.
        return this.crawlondemand$crawling;
    }

    /**
     * Implementation of the ICrawlable interface setter.
     */
    @Override
    public void crawlondemand$setCrawling(boolean crawling) {
        // Plain write with no checks; callers such as CrawlStatePacket.handle decide whether the
        // change is allowed.
        this.crawlondemand$crawling = crawling;
    }
}
