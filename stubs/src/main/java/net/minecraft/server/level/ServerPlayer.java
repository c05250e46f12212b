// Stand-in for Minecraft's ServerPlayer: its chat, advancements, permission level and connection.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

import java.util.ArrayList;
import java.util.List;

public class ServerPlayer extends Player {
    /** connection */
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();
    public final List<String> chat = new ArrayList<>();
    public final int permissionLevel;
    private final PlayerAdvancements advancements;

    public ServerPlayer(ServerLevel level, int permissionLevel) {
        super(level);
        this.permissionLevel = permissionLevel;
        this.advancements = new PlayerAdvancements(this);
    }

    /** hasPermissions(level) */
    public boolean m_20310_(int level) { return permissionLevel >= level; }

    /** getAdvancements() */
    public PlayerAdvancements m_8960_() { return advancements; }

    /**
     * Messages only collect in chat here; Minecraft sends them to the client.
     */
    @Override
    public void m_213846_(Component message) { chat.add(message.getString()); }
}
