// Stand-in for Minecraft's LocalPlayer: the client's view of the server player, whose position it takes each tick.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final Player serverPlayer;

    public LocalPlayer(ClientLevel level, Player serverPlayer) {
        super(level);
        this.serverPlayer = serverPlayer;
        follow();
    }

    public Player serverPlayer() { return serverPlayer; }

    public void follow() {
        m_6027_(serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_());
    }
}
