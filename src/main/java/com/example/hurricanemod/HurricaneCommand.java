/*
 * Registers the /hurricane command tree with Brigadier when Forge fires RegisterCommandsEvent, and
 * the whole tree requires the source to pass m_6761_(2). The subcommands start or summon a storm
 * through HurricaneServerManager, stop it, report its phase, time left or position, or change the
 * speed stored in Config. Starting goes through startPhase and speed changes through setSpeed. The
 * status branch also keeps a count for each player in persistent data, and that count can grant an
 * advancement.
 */
package com.example.hurricanemod;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = HurricaneMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class HurricaneCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(Commands.m_82127_("hurricane")
            .requires(source -> source.m_6761_(2))
            .then(Commands.m_82127_("start")
                .executes(context -> startPhase(context.getSource(), context.getSource().m_81371_(), 1))
                .then(Commands.m_82127_("phase1")
                    .executes(context -> startPhase(context.getSource(), context.getSource().m_81371_(), 1)))
                .then(Commands.m_82127_("phase2")
                    .executes(context -> startPhase(context.getSource(), context.getSource().m_81371_(), 2)))
                .then(Commands.m_82127_("phase3")
                    .executes(context -> startPhase(context.getSource(), context.getSource().m_81371_(), 3)))
                .then(Commands.m_82127_("phase4")
                    .executes(context -> startPhase(context.getSource(), context.getSource().m_81371_(), 4)))
                .then(Commands.m_82127_("phase5")
                    .executes(context -> startPhase(context.getSource(), context.getSource().m_81371_(), 5))))
            .then(Commands.m_82127_("stop")
                .executes(context -> {
                    HurricaneServerManager.stop();
                    context.getSource().m_288197_(() -> Component.m_237113_("Hurricane stopped cleanly."), true);
                    return 1;
                }))
            .then(Commands.m_82127_("status")
                .executes(context -> {
                    if (HurricaneServerManager.isActive()) {
                        int p = HurricaneServerManager.getPhase();
                        int t = HurricaneServerManager.getTicksInPhase();
                        // A phase is taken as 120 * 50 = 6000 ticks, and the ticks left are
                        // divided by 20 into whole seconds, truncated. For example, t = 1200 gives
                        // 240s.
                        int rem = (120 * 50 - t) / 20;
                        context.getSource().m_288197_(() -> Component.m_237113_("Hurricane Phase " + p + ". Time remaining in phase: " + rem + "s"), false);

                        ServerPlayer sp = context.getSource().m_230896_();
                        if (sp != null) {
                            // The count lives in persistent data under hurricane_status_checks and
                            // goes up by one on each status call made while a storm is active.
                            // From the tenth call on, every call requests the weatherman
                            // advancement again.
                            int checks = sp.getPersistentData().m_128451_("hurricane_status_checks");
                            checks++;
                            sp.getPersistentData().m_128405_("hurricane_status_checks", checks);
                            if (checks >= 10) {
                                HurricaneAdvancementHelper.grantAdvancement(sp, "weatherman");
                            }
                        }

                    } else {
                        context.getSource().m_288197_(() -> Component.m_237113_("No active hurricane."), false);
                    }
                    return 1;
                }))
            .then(Commands.m_82127_("track")
                .executes(context -> {
                    // This needs both an active storm and a non-null m_230896_ value; without the
                    // latter the reply is "No active hurricane." even while a storm runs.
                    if (HurricaneServerManager.isActive() && context.getSource().m_230896_() != null) {
                        Vec3 cPos = HurricaneServerManager.getCenter();
                        Vec3 pPos = context.getSource().m_230896_().m_20182_();
                        double dist = pPos.m_82554_(cPos);
                        // The distance is shown to one decimal place and the coordinates are
                        // rounded to whole numbers.
                        context.getSource().m_288197_(() -> Component.m_237113_(String.format("Hurricane is %.1f blocks away at [%.0f, %.0f, %.0f].", dist, cPos.f_82479_, cPos.f_82480_, cPos.f_82481_)), false);
                    } else {
                        context.getSource().m_288197_(() -> Component.m_237113_("No active hurricane."), false);
                    }
                    return 1;
                }))
            .then(Commands.m_82127_("summon")
                .then(Commands.m_82129_("x", IntegerArgumentType.integer())
                    .then(Commands.m_82129_("y", IntegerArgumentType.integer())
                        .then(Commands.m_82129_("z", IntegerArgumentType.integer())
                            .executes(context -> {
                                int x = IntegerArgumentType.getInteger(context, "x");
                                int y = IntegerArgumentType.getInteger(context, "y");
                                int z = IntegerArgumentType.getInteger(context, "z");
                                // summon always starts at phase 1, at exactly the integer
                                // coordinates given, with no shift to block centers.
                                return startPhase(context.getSource(), new Vec3(x, y, z), 1);
                            })))))
            .then(Commands.m_82127_("speed")
                .then(Commands.m_82127_("slow").executes(context -> setSpeed(context.getSource(), 0)))
                .then(Commands.m_82127_("normal").executes(context -> setSpeed(context.getSource(), 1)))
                .then(Commands.m_82127_("fast").executes(context -> setSpeed(context.getSource(), 2)))
            )
        );
    }

    /**
     * Returns 1 whether or not a storm started; when m_81372_ is null, nothing starts and no
     * message is sent.
     */
    private static int startPhase(CommandSourceStack source, Vec3 pos, int phase) {
        if (source.m_81372_() != null) {
            HurricaneServerManager.start(source.m_81372_(), pos, phase);
            source.m_288197_(() -> Component.m_237113_("Started hurricane at phase " + phase + " at " + pos.toString()), true);
        }
        return 1;
    }

    private static int setSpeed(CommandSourceStack source, int speed) {
        // Changes the shared Config value and writes it to disk right away. The label maps 0 to
        // slow, 1 to normal and anything else to fast; the tree passes only 0, 1 and 2.
        Config.hurricaneSpeed = speed;
        Config.save();
        source.m_288197_(() -> Component.m_237113_("Set hurricane speed to " + (speed == 0 ? "slow" : speed == 1 ? "normal" : "fast")), true);
        return 1;
    }
}
