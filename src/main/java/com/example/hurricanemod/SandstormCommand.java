/*
 * Registers the sandstorm command for sources at permission level 2 or above, with start, stop and
 * status branches that hand off to SandstormServerManager and answer with a feedback message.
 */
package com.example.hurricanemod;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hurricanemod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SandstormCommand {
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // A bare start acts like start phase1, and every start variant uses the source's position
        // as the centre; only phases 1 to 3 are reachable here.
        dispatcher.register(Commands.m_82127_("sandstorm")
            .requires(s -> s.m_6761_(2))
            .then(Commands.m_82127_("start")
                .executes(c -> startPhase(c.getSource(), c.getSource().m_81371_(), 1))
                .then(Commands.m_82127_("phase1").executes(c -> startPhase(c.getSource(), c.getSource().m_81371_(), 1)))
                .then(Commands.m_82127_("phase2").executes(c -> startPhase(c.getSource(), c.getSource().m_81371_(), 2)))
                .then(Commands.m_82127_("phase3").executes(c -> startPhase(c.getSource(), c.getSource().m_81371_(), 3)))
            )
            .then(Commands.m_82127_("stop").executes(c -> {
                SandstormServerManager.stop();
                c.getSource().m_288197_(() -> Component.m_237113_("Sandstorm stopped."), true);
                return 1;
            }))
            .then(Commands.m_82127_("status").executes(c -> {
                if (SandstormServerManager.isActive()) {
                    c.getSource().m_288197_(() -> Component.m_237113_("Sandstorm Phase " + SandstormServerManager.getPhase()), false);
                } else {
                    c.getSource().m_288197_(() -> Component.m_237113_("No active sandstorm."), false);
                }
                return 1;
            }))
        );
    }

    /**
     * When m_81372_ returns null nothing starts and no message is sent, yet 1 is still returned,
     * so the caller sees the same result either way.
     */
    private static int startPhase(CommandSourceStack source, Vec3 pos, int phase) {
        if (source.m_81372_() != null) {
            SandstormServerManager.start(source.m_81372_(), pos, phase);
            source.m_288197_(() -> Component.m_237113_("Started sandstorm phase " + phase), true);
        }
        return 1;
    }
}
