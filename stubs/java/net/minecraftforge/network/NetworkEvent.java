// Stand-in for Forge 47's net.minecraftforge.network.NetworkEvent: the context a received packet is handled in.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /** The sending player on the server side, null on the client side. */
        public ServerPlayer getSender() {
            return sender;
        }

        /** Handlers already run on the main thread here, so the work runs at once. */
        public void enqueueWork(Runnable work) {
            // Forge's version returns a CompletableFuture; this one returns nothing.
            work.run();
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}
