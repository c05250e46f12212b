// Stand-in for Minecraft's ServerLevel: the overworld; a connected client level mirrors its blocks.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import standin.Terrain;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private Level mirror;

    public ServerLevel(MinecraftServer server) {
        super(false, new Terrain());
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    /** The client level that shows these blocks, keeping block entities of its own. */
    public void setMirror(Level mirror) { this.mirror = mirror; }

    @Override
    public void blockChanged(BlockPos pos, BlockState old, BlockState state) {
        super.blockChanged(pos, old, state);
        if (mirror != null) mirror.blockChanged(pos, old, state);
    }
}
