/*
 * Holds one tsunami state: an active flag, a center point, an integer phase and an integer
 * direction pair. It writes these to a buffer, reads them back in the same order, and passes them
 * to TsunamiClientManager.sync through the main-thread work queue.
 */
package com.example.hurricanemod.network;

import com.example.hurricanemod.client.TsunamiClientManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Server → Client : sync état actif du tsunami. */
public class SyncTsunamiPacket {

    public final boolean active;
    public final double  cx, cy, cz;  // position
    public final int     phase;
    /**
     * These are ints rather than doubles as in the tornado message, so only whole-number direction
     * components get through, each written as 4 bytes.
     */
    public final int     dirX, dirZ;  // direction

    public SyncTsunamiPacket(boolean active,
                             double cx, double cy, double cz, int phase,
                             int dirX, int dirZ) {
        this.active = active;
        this.cx = cx; this.cy = cy; this.cz = cz;
        this.phase  = phase;
        this.dirX = dirX; this.dirZ = dirZ;
    }

    /**
     * The read order matches toBytes: a boolean, three doubles, the phase, then dirX and dirZ.
     * That is 37 bytes per message (1 + 24 + 4 + 8).
     */
    public SyncTsunamiPacket(FriendlyByteBuf buf) {
        this.active = buf.readBoolean();
        this.cx = buf.readDouble(); this.cy = buf.readDouble(); this.cz = buf.readDouble();
        this.phase  = buf.readInt();
        this.dirX   = buf.readInt();
        this.dirZ   = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(active);
        buf.writeDouble(cx); buf.writeDouble(cy); buf.writeDouble(cz);
        buf.writeInt(phase);
        buf.writeInt(dirX); buf.writeInt(dirZ);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The manager update is queued so it runs on the main thread, not the network thread.
        ctx.get().enqueueWork(() ->
                TsunamiClientManager.sync(active, cx, cy, cz, phase, dirX, dirZ));
        ctx.get().setPacketHandled(true);
    }
}
