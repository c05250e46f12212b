// Stand-in for Minecraft's MinecraftServer: the overworld, the commands and the advancements.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    public final CommandDispatcher<CommandSourceStack> dispatcher;
    private final ServerAdvancementManager advancements;
    public final ServerLevel overworld;

    public MinecraftServer(CommandDispatcher<CommandSourceStack> dispatcher, ServerAdvancementManager advancements) {
        this.dispatcher = dispatcher;
        this.advancements = advancements;
        this.overworld = new ServerLevel(this);
    }

    /** getAdvancements() */
    public ServerAdvancementManager m_129889_() { return advancements; }

    /** Runs a command line (without its slash); a failure is told to the source. */
    public int runCommand(CommandSourceStack source, String command) {
        try {
            return dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        }
    }

    /**
     * Only the overworld ticks between the START and END events here; Minecraft's server also
     * ticks its other levels, connections and players.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        overworld.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
