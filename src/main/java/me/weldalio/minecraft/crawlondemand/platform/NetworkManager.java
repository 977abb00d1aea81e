package me.weldalio.minecraft.crawlondemand.platform;

import me.weldalio.minecraft.crawlondemand.network.CrawlStatePacket;

import net.minecraft.server.level.ServerPlayer;

/**
 * Central access point for sending crawl-related network packets.
 *
 * This class provides a stable, platform-independent API for network communication.
 * It forwards calls to the actual network implementation (Forge, Fabric, etc.)
 * via the Services.NETWORK abstraction.
 */
public final class NetworkManager {

    /**
     * Static facade only; never instantiated.
     */
    private NetworkManager() {
    }

    /**
     * Initializes the network system and registers packets for the current platform.
     */
    public static void init() {
        // Must run before any send call, because the Forge implementation creates its channel
        // here.
        Services.NETWORK.init();
    }

    /**
     * Sends a CrawlStatePacket from the client to the server.
     *
     * @param packet packet containing the desired crawl state
     */
    public static void sendToServer(CrawlStatePacket packet) {
        // The server validates this request in CrawlStatePacket.handle and replies with the
        // authoritative state.
        Services.NETWORK.sendToServer(packet);
    }

    /**
     * Sends a CrawlStatePacket from the server to a specific client.
     *
     * @param player target player
     * @param packet packet containing the crawl state to apply
     */
    public static void sendToClient(ServerPlayer player, CrawlStatePacket packet) {
        // Used for the server's confirmation or correction after handling a client request.
        Services.NETWORK.sendToClient(player, packet);
    }
}
