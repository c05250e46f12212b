// Stand-in for Minecraft's ServerGamePacketListenerImpl: records what is sent to the player.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

import java.util.ArrayList;
import java.util.List;

public class ServerGamePacketListenerImpl {
    public final List<Packet<?>> sent = new ArrayList<>();

    /** send(packet) */
    public void m_9829_(Packet<?> packet) { sent.add(packet); }
}
