package me.weldalio.minecraft.crawlondemand.platform.services;

import me.weldalio.minecraft.crawlondemand.network.CrawlStatePacket;

import net.minecraft.server.level.ServerPlayer;

/**
 * Network services interface.
 *
 * Defines platform-specific networking behavior for registering packets
 * and sending crawl state data. Each loader (Forge, Fabric) provides
 * an implementation so the common mod does not depend on any specific networking API.
 */
public interface INetworkHelper {

    /**
     * Registers the crawl packet handler.
     */
    void init();

    /**
     * Sends a crawl state packet from the client to the server.
     *
     * @param packet The {@link CrawlStatePacket} to send.
     */
    void sendToServer(CrawlStatePacket packet);

    /**
     * Sends a crawl state packet from the server to a specific client.
     *
     * @param player The {@link ServerPlayer} to receive the packet.
     * @param packet The {@link CrawlStatePacket} to send.
     */
    void sendToClient(ServerPlayer player, CrawlStatePacket packet);
}
