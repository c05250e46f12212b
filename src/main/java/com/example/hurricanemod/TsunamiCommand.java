/*
 * Registers the /tsunami command with start <direction>, stop and status branches, gated by
 * m_6761_(2) on the source. start reads one word and passes it, with the source's m_81371_()
 * vector, to startPhase. startPhase turns the word into a unit step on x or z and starts
 * TsunamiServerManager at phase 1. stop and status only call the manager and report back.
 */
package com.example.hurricanemod;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hurricanemod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TsunamiCommand {
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        dispatcher.register(Commands.m_82127_("tsunami")
            .requires(s -> s.m_6761_(2))
            .then(Commands.m_82127_("start")
                .then(Commands.m_82129_("direction", StringArgumentType.word())
                    .executes(c -> {
                        String dir = StringArgumentType.getString(c, "direction");
                        return startPhase(c.getSource(), c.getSource().m_81371_(), dir);
                    })
                )
            )
            .then(Commands.m_82127_("stop").executes(c -> {
                TsunamiServerManager.stop();
                c.getSource().m_288197_(() -> Component.m_237113_("Tsunami stopped."), true);
                return 1;
            }))
            .then(Commands.m_82127_("status").executes(c -> {
                // Returns 1 whether or not a tsunami is running.
                if (TsunamiServerManager.isActive()) c.getSource().m_288197_(() -> Component.m_237113_("Tsunami Phase " + TsunamiServerManager.getPhase()), false);
                else c.getSource().m_288197_(() -> Component.m_237113_("No active tsunami."), false);
                return 1;
            }))
        );
    }

    private static int startPhase(CommandSourceStack source, Vec3 pos, String dir) {
        // Without an m_81372_ level nothing starts, yet the method sends no message and still
        // returns 1.
        if (source.m_81372_() != null) {
            int dx = 0, dz = 0;
            // Matching ignores case. North and south set dz to -1 and 1, since z grows southward,
            // and east and west set dx to 1 and -1. Any other word sends an error and returns 0.
            if (dir.equalsIgnoreCase("north")) dz = -1;
            else if (dir.equalsIgnoreCase("south")) dz = 1;
            else if (dir.equalsIgnoreCase("east")) dx = 1;
            else if (dir.equalsIgnoreCase("west")) dx = -1;
            else { source.m_81352_(Component.m_237113_("Invalid direction. Use north, south, east, or west.")); return 0; }

            TsunamiServerManager.start(source.m_81372_(), pos, 1, dx, dz);
            source.m_288197_(() -> Component.m_237113_("Started tsunami moving " + dir), true);
        }
        return 1;
    }
}
