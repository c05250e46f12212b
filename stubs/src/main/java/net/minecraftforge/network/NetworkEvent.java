// Stand-in for Forge's NetworkEvent.Context; the stand-in runs both sides on one thread, so work runs at once.
package net.minecraftforge.network;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        /** sender: the player a message to the server came from; null on the client */
        public Context(@Nullable ServerPlayer sender) { this.sender = sender; }

        @Nullable
        public ServerPlayer getSender() { return sender; }

        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            runnable.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
