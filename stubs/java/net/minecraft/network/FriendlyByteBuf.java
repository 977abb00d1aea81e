// Stand-in for Minecraft 1.20.1's net.minecraft.network.FriendlyByteBuf, handing on to a Netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/**
 * Minecraft's version extends ByteBuf.
 */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }
}
