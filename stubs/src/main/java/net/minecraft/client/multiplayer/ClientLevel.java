// Stand-in for Minecraft's ClientLevel: shows the server level's blocks and keeps its own block entities.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel server) {
        super(true, server.terrain);
        server.setMirror(this);
    }
}
