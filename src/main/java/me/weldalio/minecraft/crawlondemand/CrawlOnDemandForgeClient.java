/*
 * Registers two client key mappings and, at the end of each client tick, turns their state into
 * key events for ClientCrawlHandler. The toggle key sends one press for each true result of
 * m_90859_(). The hold key goes through CrawlHoldInputState, whose stored value carries edge
 * detection across ticks and open screens. The key mappings are only assigned when
 * registerKeyMappings runs, so the tick handler does nothing before that.
 */
package me.weldalio.minecraft.crawlondemand;

import me.weldalio.minecraft.crawlondemand.client.ClientCrawlHandler;
import me.weldalio.minecraft.crawlondemand.logic.CrawlHoldInputState;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

/**
 * Forge-specific client class.
 */
@Mod.EventBusSubscriber(modid = CrawlOnDemandCommon.MOD_ID, value = Dist.CLIENT)
public class CrawlOnDemandForgeClient {
    private static KeyMapping toggleCrawl;
    private static KeyMapping crawl;
    /**
     * Replaced each tick with the returned next state; it starts with the key up and no screen
     * open.
     */
    private static CrawlHoldInputState holdInputState = CrawlHoldInputState.idle();

    private CrawlOnDemandForgeClient() { }

    // Subscribe to the MOD event bus for initialization
    @Mod.EventBusSubscriber(modid = CrawlOnDemandCommon.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class ModEvents {
        private ModEvents() { }

        @SubscribeEvent
        public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
            ClientCrawlHandler.init();

            // The defaults are left Alt for toggle and Z for hold, both listed under the movement
            // category.
            toggleCrawl = new KeyMapping("key.crawlondemand.toggle_crawl", GLFW.GLFW_KEY_LEFT_ALT, "key.categories.movement");
            crawl = new KeyMapping("key.crawlondemand.crawl", GLFW.GLFW_KEY_Z, "key.categories.movement");

            event.register(toggleCrawl);
            event.register(crawl);
        }
    }

    // Subscribe to the default FORGE event bus for logic
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only run logic at the end of the tick
        if (event.phase != TickEvent.Phase.END) return;
        // Guard in case key mappings were not registered
        if (toggleCrawl == null || crawl == null) return;

        // Both IDs are also passed as the toggle and hold keys, so ClientCrawlHandler tells the
        // two inputs apart by these values alone.
        int TOGGLE_KEY_ID = 1;
        int HOLD_KEY_ID = 2;

        // Handle the toggle key
        while (toggleCrawl.m_90859_()) {
            ClientCrawlHandler.handleKeyInput(TOGGLE_KEY_ID, GLFW.GLFW_PRESS, TOGGLE_KEY_ID, HOLD_KEY_ID);
        }

        // Handle the hold crawl key
        CrawlHoldInputState.UpdateResult holdUpdate =
                holdInputState.update(crawl.m_90857_(), (Minecraft.m_91087_().f_91080_ != null));
        // Storing the next state before acting means a change seen on this tick is not reported
        // again on the next.
        holdInputState = holdUpdate.nextState();
        if (holdUpdate.action() == CrawlHoldInputState.Action.PRESS) {
            ClientCrawlHandler.handleKeyInput(HOLD_KEY_ID, GLFW.GLFW_PRESS, TOGGLE_KEY_ID, HOLD_KEY_ID);
        } else if (holdUpdate.action() == CrawlHoldInputState.Action.RELEASE) {
            ClientCrawlHandler.handleKeyInput(HOLD_KEY_ID, GLFW.GLFW_RELEASE, TOGGLE_KEY_ID, HOLD_KEY_ID);
        }
    }
}
