/*
 * Registers /supercell for sources that pass the level-2 requires check. start and its phase1 to
 * phase3 children all go through startPhase, using the position of the command source as the
 * centre. stop clears SupercellServerManager's state and status reads it back.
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
public class SupercellCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(Commands.m_82127_("supercell")
            .requires(s -> s.m_6761_(2))
            .then(Commands.m_82127_("start")
                .executes(ctx -> startPhase(ctx.getSource(), ctx.getSource().m_81371_(), 1))
                .then(Commands.m_82127_("phase1").executes(ctx -> startPhase(ctx.getSource(), ctx.getSource().m_81371_(), 1)))
                .then(Commands.m_82127_("phase2").executes(ctx -> startPhase(ctx.getSource(), ctx.getSource().m_81371_(), 2)))
                .then(Commands.m_82127_("phase3").executes(ctx -> startPhase(ctx.getSource(), ctx.getSource().m_81371_(), 3)))
            )
            .then(Commands.m_82127_("stop").executes(ctx -> {
                SupercellServerManager.stop();
                ctx.getSource().m_288197_(() -> Component.m_237113_("Supercell stopped."), true);
                return 1;
            }))
            .then(Commands.m_82127_("status").executes(ctx -> {
                if (SupercellServerManager.isActive()) {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("Supercell Phase " + SupercellServerManager.getPhase()), false);
                } else {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("No active supercell."), false);
                }
                return 1;
            }))
        );
    }

    /**
     * Starts a storm only when m_81372_ gives a level. Otherwise nothing happens, but 1 is still
     * returned, so the command does not report a failure.
     */
    private static int startPhase(CommandSourceStack source, Vec3 pos, int phase) {
        if (source.m_81372_() != null) {
            SupercellServerManager.start(source.m_81372_(), pos, phase);
            source.m_288197_(() -> Component.m_237113_("Started supercell phase " + phase), true);
        }
        return 1;
    }
}
