package me.weldalio.minecraft.crawlondemand.mixin;

import me.weldalio.minecraft.crawlondemand.logic.CrawlTransitionRules;
import me.weldalio.minecraft.crawlondemand.platform.CrawlStateManager;

import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * This is the CORE mixin that injects the pose logic.
 * It hooks into the updatePlayerPose method and changes the player's
 * pose to SWIMMING, which is the pose that causes the player model
 * to render in a horizontal (crawling) position.
 */
@Mixin(Player.class)
public class PlayerPoseMixin {

    /**
     * Runs at HEAD so a crawling player skips the vanilla pose update entirely, while non-crawling
     * players fall through to it unchanged.
     */
    @Inject(method = "updatePlayerPose", at = @At("HEAD"), cancellable = true)
    public void updatePlayerPose(CallbackInfo ci) {
        // The cast goes through Object because the mixin class is not a Player subtype at compile
        // time.
        Player player = (Player) (Object) this;

        if (CrawlStateManager.isCrawling(player)) {
            // Drop the crawl state when the player can no longer use the crawl pose
            if (!CrawlTransitionRules.canUseCrawlPose(
                    player.m_5803_(), player.m_20159_(), player.m_21255_())) {
                // Clearing the flag and returning without cancelling lets the vanilla update
                // choose the pose in this same call.
                CrawlStateManager.setCrawling(player, false);
                return;
            }

            player.m_20124_(Pose.SWIMMING);

            // Cancel the original method to prevent it from overriding our SWIMMING pose
            ci.cancel();
        }
    }
}
