package me.weldalio.minecraft.crawlondemand.client;

import me.weldalio.minecraft.crawlondemand.config.CrawlConfig;
import me.weldalio.minecraft.crawlondemand.logic.CrawlInputRules;
import me.weldalio.minecraft.crawlondemand.network.CrawlStatePacket;
import me.weldalio.minecraft.crawlondemand.platform.CrawlStateManager;
import me.weldalio.minecraft.crawlondemand.platform.NetworkManager;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import org.lwjgl.glfw.GLFW;

/**
 * It contains shared client-side logic for handling input ONLY.
 */
public final class ClientCrawlHandler {
    /**
     * In milliseconds: a mouse event within 20 ms of the previous one is dropped.
     */
    private static final int DEBOUNCE_TIME = 20;
    private static long lastClickTime = 0;
    private static Player player;

    private ClientCrawlHandler() { }

    public static void init() {
    }

    /**
     * Handles key presses from the Minecraft loop.
     * Skips input while a GUI screen is open to avoid conflicting actions.
     */
    public static void handleKeyInput(int key, int action, int toggleKey, int holdKey) {
        // Checked before the player lookup, so no press or release has any effect while a screen
        // is open.
        if (CrawlInputRules.isInputBlockedByScreen(Minecraft.m_91087_().f_91080_ != null)) return;

        // Toggle reacts to PRESS only, while the hold branch gets both PRESS and RELEASE; if both
        // IDs are equal, both branches run.
        if (key == toggleKey && action == GLFW.GLFW_PRESS) {
            ensureFreshPlayer();
            toggleCrawl(player);
        }
        if (key == holdKey) {
            ensureFreshPlayer();
            crawl(player, action);
        }
    }

    /**
     * Handles mouse input. Applies debouncing to avoid double-triggering when the player
     * clicks rapidly or holds a button.
     */
    public static void handleMouseInput(int button, int action, int toggleKey, int holdKey) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > DEBOUNCE_TIME) {
            handleKeyInput(button, action, toggleKey, holdKey);
        }
        // Updated even for dropped events, so input arriving every 20 ms or faster keeps pushing
        // the window forward and stays dropped.
        lastClickTime = currentTime;
    }

    /**
     * Updates the local client state based on server authority.
     * Used by packets from the Server to keep clients in agreement.
     */
    public static void handleServerStateSync(boolean crawling) {
        // The player is read again on every use, because the client player may be null or a
        // different instance between calls.
        ensureFreshPlayer();
        if (player != null) {
            CrawlStateManager.setCrawling(player, crawling);
        }
    }

    private static void ensureFreshPlayer() {
        player = Minecraft.m_91087_().f_91074_;
    }

    //Client only logic for player.
    private static void toggleCrawl(Player player) {
        if (player == null) return;
        boolean isCrawling = CrawlStateManager.isCrawling(player);
        if (!CrawlInputRules.shouldToggleCrawl(CrawlConfig.get().onlyAllowCrawlingOnGround, player.m_20096_(), isCrawling)) {
            return;
        }
        CrawlStateManager.toggleCrawling(player);
        // Sends the state read after toggling, so the packet matches what the client now holds.
        NetworkManager.sendToServer(new CrawlStatePacket(CrawlStateManager.isCrawling(player)));
    }
    
    //Client only logic for player.
    private static void crawl(Player player, int action) {
        if (player == null) return;

        if (action == GLFW.GLFW_PRESS) {
            // A PRESS sets crawling and sends true even if the player is already crawling.
            if (!CrawlInputRules.canStartCrawl(CrawlConfig.get().onlyAllowCrawlingOnGround, player.m_20096_())) return;
            CrawlStateManager.setCrawling(player, true);
            NetworkManager.sendToServer(new CrawlStatePacket(true));
        } else if (action == GLFW.GLFW_RELEASE) {
            // A release after a blocked start sends nothing, because crawling never began.
            if (CrawlStateManager.isCrawling(player)) {
                CrawlStateManager.setCrawling(player, false);
                NetworkManager.sendToServer(new CrawlStatePacket(false));
            }
        }
    }
}
