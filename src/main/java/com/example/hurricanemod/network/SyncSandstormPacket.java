/*
 * Holds one sandstorm state: an active flag, a center point and an integer phase. It writes that
 * state to a buffer, reads it back, and passes it to SandstormClientManager.sync on the receiving
 * side's main thread.
 */
package com.example.hurricanemod.network;

import com.example.hurricanemod.client.SandstormClientManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Server → Client : sync état actif de la tempête de sable. */
public class SyncSandstormPacket {

    public final boolean active;
    public final double  cx, cy, cz;
    public final int     phase;

    public SyncSandstormPacket(boolean active, double cx, double cy, double cz, int phase) {
        this.active = active;
        this.cx = cx; this.cy = cy; this.cz = cz;
        this.phase  = phase;
    }

    /**
     * The read order must match toBytes: a boolean, three doubles, then an int, 29 bytes per
     * message (1+8+8+8+4).
     */
    public SyncSandstormPacket(FriendlyByteBuf buf) {
        this.active = buf.readBoolean();
        this.cx = buf.readDouble(); this.cy = buf.readDouble(); this.cz = buf.readDouble();
        this.phase  = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(active);
        buf.writeDouble(cx); buf.writeDouble(cy); buf.writeDouble(cz);
        buf.writeInt(phase);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork moves the manager update off the network thread onto the main game thread,
        // and the call happens there.
        ctx.get().enqueueWork(() ->
                SandstormClientManager.sync(active, cx, cy, cz, phase));
        ctx.get().setPacketHandled(true);
    }
}
