/*
 * Builds one Forge SimpleChannel that carries CrawlStatePacket and routes each received packet by
 * side. On the server, a client request goes through the packet's handle method, and the resulting
 * state is always sent back to that player. On the client, the received state is passed to
 * ClientCrawlHandler. init must run before sendToServer or sendToClient, since both use the static
 * channel it assigns.
 */
package me.weldalio.minecraft.crawlondemand.platform;

import me.weldalio.minecraft.crawlondemand.CrawlOnDemandCommon;
import me.weldalio.minecraft.crawlondemand.client.ClientCrawlHandler;
import me.weldalio.minecraft.crawlondemand.network.CrawlStatePacket;
import me.weldalio.minecraft.crawlondemand.platform.services.INetworkHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Network implementation for the Forge loader.
 *
 * This class registers and manages the crawl synchronization packet.
 * It handles communication between the server and the client,
 * ensures protocol compatibility, and passes packet logic
 * to the appropriate side (server or client).
 */
public class ForgeNetworkHelper implements INetworkHelper {

    /**
     * Both sides must report this exact string, because the two equals predicates reject a client
     * or server whose channel version differs.
     */
    private static final String PROTOCOL_VERSION = "2";
    private static SimpleChannel CHANNEL;

    @Override
    public void init() {
        CrawlOnDemandCommon.LOGGER.info("Initialized Network Handler (Forge)");

        CHANNEL = NetworkRegistry.newSimpleChannel(
                new ResourceLocation("crawlondemand", "main"),
                () -> PROTOCOL_VERSION,
                PROTOCOL_VERSION::equals,
                PROTOCOL_VERSION::equals
        );

        // Discriminator 0 identifies this packet on the channel; encoding writes a single boolean
        // and decoding reads it back.
        CHANNEL.messageBuilder(CrawlStatePacket.class, 0)
                .encoder((p, buf) -> CrawlStatePacket.write(buf, p))
                .decoder(CrawlStatePacket::read)
                .consumerMainThread((p, ctx) -> {
                    var context = ctx.get();

                    // A non-null sender means the packet came from a client and is a request. The
                    // reply carries either the accepted state or the unchanged current one, so the
                    // client is corrected even when its request is rejected.
                    if (context.getSender() != null) {
                        var sender = context.getSender();

                        // Client -> Server request
                        boolean authoritativeState = p.handle(sender);

                        // Server -> Client confirmation/correction
                        sendToClient(sender, new CrawlStatePacket(authoritativeState));
                    } else {
                        // Server -> Client confirmation/correction
                        context.enqueueWork(() -> {
                            if (Minecraft.m_91087_().f_91074_ != null) {
                                ClientCrawlHandler.handleServerStateSync(p.isCrawling());
                            }
                        });
                    }

                    context.setPacketHandled(true);
                })
                .add();
    }

    @Override
    public void sendToServer(CrawlStatePacket packet) {
        CHANNEL.sendToServer(packet);
    }

    @Override
    public void sendToClient(ServerPlayer player, CrawlStatePacket packet) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }
}
