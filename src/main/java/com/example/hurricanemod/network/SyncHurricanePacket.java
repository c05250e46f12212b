/*
 * Carries the hurricane's active flag, centre, phase and horizontal drift from server to client.
 * The sender builds it from values and writes them with toBytes. The receiver rebuilds it from the
 * same buffer with the buffer constructor. handle then passes the values to
 * HurricaneClientManager.sync on the client's work queue.
 */
package com.example.hurricanemod.network;

import com.example.hurricanemod.HurricaneClientManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/** Server → Client : sync état actif de l'ouragan. */
public class SyncHurricanePacket {

    public final boolean active;
    public final double  cx, cy, cz;
    public final int     phase;
    public final double  dx, dz;   // direction de déplacement

    public SyncHurricanePacket(boolean active,
                               double cx, double cy, double cz, int phase,
                               double dx, double dz) {
        this.active = active;
        this.cx = cx; this.cy = cy; this.cz = cz;
        this.phase = phase;
        this.dx = dx; this.dz = dz;
    }

    /**
     * Reads the fields in exactly the order toBytes writes them: a boolean, three doubles, an int
     * and two doubles, which is 1 + 24 + 4 + 16 = 45 bytes. A change to one side must be mirrored
     * on the other, or every later field is misread.
     */
    public SyncHurricanePacket(FriendlyByteBuf buf) {
        this.active = buf.readBoolean();
        this.cx = buf.readDouble(); this.cy = buf.readDouble(); this.cz = buf.readDouble();
        this.phase = buf.readInt();
        this.dx = buf.readDouble(); this.dz = buf.readDouble();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(active);
        buf.writeDouble(cx); buf.writeDouble(cy); buf.writeDouble(cz);
        buf.writeInt(phase);
        buf.writeDouble(dx); buf.writeDouble(dz);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The handler runs on the network thread, so enqueueWork moves the client update onto the
        // main thread.
        ctx.get().enqueueWork(() ->
                HurricaneClientManager.sync(active, new Vec3(cx, cy, cz), phase, dx, dz));
        ctx.get().setPacketHandled(true);
    }
}
