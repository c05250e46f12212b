/*
 * Draws sandstorm particles on the client around the local player while a storm is active. State
 * arrives through sync and is held in static fields that the tick handler reads. The handler runs
 * at the end phase of each client tick. It skips work when no world or player exists, when
 * m_91104_ is true, or when the player is more than 200 blocks from the storm centre horizontally.
 */
package com.example.hurricanemod.client;

import com.example.hurricanemod.Config;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SandstormClientManager {

    private static boolean active = false;
    private static double cx, cy, cz;
    private static int phase = 1;
    private static final Random random = new Random();
    private static int ticks = 0;

    /**
     * Each call overwrites all state at once. Passing enabled as false stops all particle spawning
     * on the next tick.
     */
    public static void sync(
            boolean enabled,
            double x,
            double y,
            double z,
            int p
    ) {
        active = enabled;
        cx = x; cy = y; cz = z;
        phase = p;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (!active || event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        if (
            mc.f_91073_ == null ||
            mc.f_91074_ == null ||
            mc.m_91104_()
        ) {
            return;
        }

        ticks++;
        Player player = mc.f_91074_;
        // Uses the player's own height for the centre, so only horizontal distance counts.
        double distSq = player.m_20275_(cx, player.m_20186_(), cz);

        // 200 * 200 is 40000. Squared distance is compared so no square root is needed.
        if (distSq > 200 * 200) {
            return;
        }

        // For example, phase 2 at performance mode 2 gives 40 * 2 * 3 = 240. With maxParticles at
        // 200 the cap lowers that to 200.
        int pCount = 40 * phase * (Config.performanceMode + 1);
        pCount = Math.min(pCount, Config.maxParticles);

        for (int i = 0; i < pCount; i++) {
            double angle = random.nextDouble() * Math.PI * 2;

            double r = random.nextDouble() * 20.0;
            double px = player.m_20185_() + Math.cos(angle) * r;
            // The offset of (0..1 minus 0.2) * 10 places particles from 2 below to 8 above the
            // player's height. The horizontal radius goes up to 20.
            double py = player.m_20186_() + (random.nextDouble() - 0.2) * 10.0;
            double pz = player.m_20189_() + Math.sin(angle) * r;

            mc.f_91073_.m_7106_(
                    ParticleTypes.f_123780_,
                    px,
                    py,
                    pz,
                    1.0,
                    0.0,
                    0.0
            );
            if (random.nextBoolean()) {
                mc.f_91073_.m_7106_(
                        ParticleTypes.f_123790_,
                        px,
                        py,
                        pz,
                        1.0,
                        0.0,
                        0.0
                );
            }
        }
    }
}
