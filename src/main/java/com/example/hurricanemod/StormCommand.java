/*
 * Registers /storm for sources that pass the requires check at level 2. It gives one place to
 * list, stop or describe all five storm managers. list asks each manager's static state and prints
 * one line per active storm, or "None." when none are active. stopall calls stop on every manager.
 * help only prints fixed text. Every handler returns 1.
 */
package com.example.hurricanemod;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hurricanemod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class StormCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(Commands.m_82127_("storm")
            .requires(s -> s.m_6761_(2))
            .then(Commands.m_82127_("list").executes(c -> {
                c.getSource().m_288197_(() -> Component.m_237113_("Active Storms:"), false);
                // Each storm is checked on its own, so several storms can be listed together.
                if (HurricaneServerManager.isActive()) c.getSource().m_288197_(() -> Component.m_237113_("- Hurricane (Phase " + HurricaneServerManager.getPhase() + ")"), false);
                if (TornadoServerManager.isActive()) c.getSource().m_288197_(() -> Component.m_237113_("- Tornado (Phase " + TornadoServerManager.getPhase() + ")"), false);
                if (TsunamiServerManager.isActive()) c.getSource().m_288197_(() -> Component.m_237113_("- Tsunami (Phase " + TsunamiServerManager.getPhase() + ")"), false);
                if (SupercellServerManager.isActive()) c.getSource().m_288197_(() -> Component.m_237113_("- Supercell (Phase " + SupercellServerManager.getPhase() + ")"), false);
                if (SandstormServerManager.isActive()) c.getSource().m_288197_(() -> Component.m_237113_("- Sandstorm (Phase " + SandstormServerManager.getPhase() + ")"), false);
                // All five checks are repeated here to decide the "None." line. A new storm type
                // has to be added both above and here.
                if (!HurricaneServerManager.isActive() && !TornadoServerManager.isActive() && !TsunamiServerManager.isActive() && !SupercellServerManager.isActive() && !SandstormServerManager.isActive())
                    c.getSource().m_288197_(() -> Component.m_237113_("None."), false);
                return 1;
            }))
            .then(Commands.m_82127_("stopall").executes(c -> {
                // Each stop runs whether or not that storm is active.
                HurricaneServerManager.stop();
                TornadoServerManager.stop();
                TsunamiServerManager.stop();
                SupercellServerManager.stop();
                SandstormServerManager.stop();
                // The second argument is true here but false in list and help, so only this
                // confirmation is sent with broadcast enabled.
                c.getSource().m_288197_(() -> Component.m_237113_("All storms stopped."), true);
                return 1;
            }))
            .then(Commands.m_82127_("help").executes(c -> {
                c.getSource().m_288197_(() -> Component.m_237113_("Storm Commands:"), false);
                // This text is fixed and does not follow the registered subcommands. It has to be
                // edited by hand when they change.
                c.getSource().m_288197_(() -> Component.m_237113_("/storm list | stopall | help"), false);
                c.getSource().m_288197_(() -> Component.m_237113_("/hurricane start | stop | status"), false);
                c.getSource().m_288197_(() -> Component.m_237113_("/tornado start | stop | status"), false);
                c.getSource().m_288197_(() -> Component.m_237113_("/tsunami start <dir> | stop | status"), false);
                c.getSource().m_288197_(() -> Component.m_237113_("/supercell start | stop | status"), false);
                c.getSource().m_288197_(() -> Component.m_237113_("/sandstorm start | stop | status"), false);
                return 1;
            }))
        );
    }
}
