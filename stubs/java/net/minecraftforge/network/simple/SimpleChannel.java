// Stand-in for Forge 47's net.minecraftforge.network.simple.SimpleChannel: carries messages between the client and
// its integrated server in-process, each encoded into a buffer and decoded on the receiving side.
package net.minecraftforge.network.simple;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Keeps each message's codec and handler by index and by class once add is called, and delivers a
 * message by encoding it, reading its index back and decoding it.
 */
public class SimpleChannel {
    private final Map<Integer, MessageBuilder<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, MessageBuilder<?>> byType = new HashMap<>();

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index) {
        return new MessageBuilder<>(this, type, index);
    }

    public <M> void sendToServer(M message) {
        ServerPlayer sender = Minecraft.m_91087_().serverPlayer;
        deliver(message, sender);
    }

    /** Delivers to the client whose connection the target server player belongs to. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        if (target.target() == Minecraft.m_91087_().serverPlayer) {
            deliver(message, null);
        }
    }

    /** Encodes the message with its index, then decodes and handles it as the receiving side. */
    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        MessageBuilder<M> sending = (MessageBuilder<M>) byType.get(message.getClass());
        ByteBuf wire = Unpooled.buffer();
        wire.writeByte(sending.index);
        sending.encoder.accept(message, new FriendlyByteBuf(wire));

        MessageBuilder<Object> receiving = (MessageBuilder<Object>) byIndex.get((int) wire.readByte());
        Object received = receiving.decoder.apply(new FriendlyByteBuf(wire));
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // The handler runs at once on the sending thread, unlike Forge, whose consumerMainThread
        // queues it on the receiving side's main thread.
        receiving.consumer.accept(received, () -> context);
    }

    public static final class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int index;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int index) {
            this.channel = channel;
            this.type = type;
            this.index = index;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            channel.byIndex.put(index, this);
            channel.byType.put(type, this);
        }
    }
}
