// Stand-in for Forge's NetworkEvent.Context; the stand-in runs both sides on one thread, so work runs at once.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
    public static class Context {
        private boolean packetHandled;

        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            runnable.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean packetHandled) { this.packetHandled = packetHandled; }

        public boolean getPacketHandled() { return packetHandled; }
    }
}
