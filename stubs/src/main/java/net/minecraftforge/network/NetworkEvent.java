// Stand-in for Forge 47's net.minecraftforge.network.NetworkEvent (not shipped; see README).
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    /** What a message handler learns about the message it received. */
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private boolean packetHandled;
        private Throwable failure;

        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        public NetworkDirection getDirection() { return direction; }

        /** The sending player for client-to-server messages, null on the client. */
        public ServerPlayer getSender() { return sender; }

        /**
         * Runs the work on the receiving side's main thread: the host is single-threaded, so at once.
         * As with the game's task queue, a failure completes the future exceptionally instead of reaching the caller.
         */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            try {
                work.run();
                return CompletableFuture.completedFuture(null);
            } catch (Throwable t) {
                failure = t;
                t.printStackTrace();
                return CompletableFuture.failedFuture(t);
            }
        }

        public void setPacketHandled(boolean handled) { packetHandled = handled; }
        public boolean getPacketHandled() { return packetHandled; }

        /** The failure of the last enqueued work, or null (host harness accessor). */
        public Throwable getFailure() { return failure; }
    }
}
