/*
 * Hooks the return of Entity.isDiscrete so that, for players only, the vanilla result, the
 * hideNameTagsWhileCrawling setting and two player checks go to
 * CrawlVisibilityRules.shouldForceDiscrete, which decides whether to force the result to true.
 */
package me.weldalio.minecraft.crawlondemand.mixin;

import me.weldalio.minecraft.crawlondemand.config.CrawlConfig;
import me.weldalio.minecraft.crawlondemand.logic.CrawlVisibilityRules;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Forces the player's "discrete" state to be true when they are crawling,
 * which hides their name tag.
 */
@Mixin(Entity.class)
public class EntityDiscreteMixin {

    @Inject(method = "isDiscrete()Z", at = @At("RETURN"), cancellable = true)
    private void crawlondemand$isDiscrete(CallbackInfoReturnable<Boolean> cir) {
        // Non-player entities keep the vanilla result unchanged.
        if ((Object) this instanceof Player player) {
            boolean shouldForceDiscrete = CrawlVisibilityRules.shouldForceDiscrete(
                    cir.getReturnValue(),
                    CrawlConfig.get().hideNameTagsWhileCrawling,
                    player.m_20089_() == Pose.SWIMMING,
                    player.m_20069_()
            );

            // The override can only raise the result to true; when the rule declines, the original
            // value stands, so this never clears a discrete state.
            if (shouldForceDiscrete) {
                cir.setReturnValue(true);
            }
        }
    }
}
