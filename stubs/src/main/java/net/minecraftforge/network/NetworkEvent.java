// Stand-in for Forge: network events; Context is what a message handler gets on the receiving side.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    public static class Context {
        private final ServerPlayer sender;
        /** The message this context was made for. */
        public final Object message;
        private boolean packetHandled;

        public Context(ServerPlayer sender, Object message) {
            this.sender = sender;
            this.message = message;
        }

        public ServerPlayer getSender() { return sender; }
        /**
         * Runs at once; Forge queues it on the main thread.
         */
        public void enqueueWork(Runnable work) { work.run(); }
        public void setPacketHandled(boolean handled) { packetHandled = handled; }
        public boolean getPacketHandled() { return packetHandled; }
    }
}
