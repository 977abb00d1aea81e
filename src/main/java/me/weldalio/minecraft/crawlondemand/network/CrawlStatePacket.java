package me.weldalio.minecraft.crawlondemand.network;

import me.weldalio.minecraft.crawlondemand.config.CrawlConfig;
import me.weldalio.minecraft.crawlondemand.logic.CrawlTransitionRules;
import me.weldalio.minecraft.crawlondemand.platform.CrawlStateManager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * Network packet used to synchronize crawl state between clients and the server.
 *
 * This packet is sent in both directions:
 *  • Client → Server: request to enable or disable crawling
 *  • Server → Client: authoritative crawl state correction
 *
 * It carries only the intended crawl state.
 */
public class CrawlStatePacket {

    /**
     * The packet's unique identifier.
     */
    public static final ResourceLocation ID =
            new ResourceLocation("crawlondemand", "crawl_state");

    /**
     * The requested or confirmed crawl state.
     */
    private final boolean isCrawling;

    /**
     * Creates a new packet instance.
     *
     * @param isCrawling the crawl state to apply
     */
    public CrawlStatePacket(boolean isCrawling) {
        // The same class serves both directions; the side that decodes it treats the value as a
        // request or as the authoritative state.
        this.isCrawling = isCrawling;
    }

    /**
     * Returns the crawl state carried by this packet.
     *
     * @return true if crawling should be enabled
     */
    public boolean isCrawling() {
        return isCrawling;
    }

    /* ------------------------------------------------------------------
     * Serialization
     * ------------------------------------------------------------------ */

    /**
     * Writes the packet data to the network buffer.
     *
     * @param buf destination buffer
     */
    public void write(FriendlyByteBuf buf) {
        // The wire format is a single boolean; write and read must stay in step, and
        // PROTOCOL_VERSION in ForgeNetworkHelper should change if they do.
        buf.writeBoolean(isCrawling);
    }

    /**
     * Serializes a packet instance.
     *
     * @param buf destination buffer
     * @param packet packet to serialize
     */
    public static void write(FriendlyByteBuf buf, CrawlStatePacket packet) {
        // This static form matches the (buf, packet) encoder shape used when the channel message
        // is registered.
        packet.write(buf);
    }

    /**
     * Deserializes a packet from a network buffer.
     *
     * @param buf source buffer
     * @return decoded packet instance
     */
    public static CrawlStatePacket read(FriendlyByteBuf buf) {
        return new CrawlStatePacket(buf.readBoolean());
    }

    /* ------------------------------------------------------------------
     * Server-side handling
     * ------------------------------------------------------------------ */

    /**
     * Handles this packet on the logical server.
     *
     * Server responsibilities:
     *  • Validate crawl eligibility
     *  • Enforce gameplay rules
     *  • Apply the final crawl state
     *  • Return the authoritative state
     *
     * The returned value must be sent back to the client to confirm or correct
     * the crawl state.
     *
     * @param player player making the request
     * @return the final authoritative crawl state
     */
    public boolean handle(ServerPlayer player) {
        // Read before validation so a rejected request can echo the unchanged state back to the
        // client.
        boolean currentCrawlState = CrawlStateManager.isCrawling(player);

        // Validate whether this crawl state transition is allowed by the config, player physics, and transition rules
        if (!CrawlTransitionRules.isValidTransition(
                isCrawling,
                currentCrawlState,
                CrawlConfig.get().onlyAllowCrawlingOnGround,
                player.m_20096_(),
                player.m_5803_(),
                player.m_20159_(),
                player.m_21255_()
        )) {
            // Reject invalid state change attempts
            return currentCrawlState;
        }

        // Accept and apply the requested crawl state
        CrawlStateManager.setCrawling(player, isCrawling);

        // The requested value now equals the stored state, so returning it confirms the change to
        // the client.
        return isCrawling;
    }
}
