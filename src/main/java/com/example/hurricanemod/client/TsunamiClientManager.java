/*
 * Renders a tsunami wall on the client from state pushed through sync. The wall moves with integer
 * direction components. Each client tick it advances the centre, plays two wave sounds every 20
 * ticks with no distance limit, and spawns particles across a 50-wide wall perpendicular to the
 * travel direction. The wall's height depends on the phase.
 */
package com.example.hurricanemod.client;

import com.example.hurricanemod.Config;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TsunamiClientManager {

    private static boolean active = false;
    private static double cx, cy, cz;
    private static int phase = 1;
    /**
     * Multiplied by 0.5 each tick, so a direction component of 1 moves the centre half a block per
     * tick.
     */
    private static int dirX, dirZ;
    private static final Random random = new Random();
    private static int ticks = 0;

    /**
     * The new centre and direction replace the local prediction, so the wall jumps to the server's
     * position on each call.
     */
    public static void sync(
            boolean enabled,
            double x,
            double y,
            double z,
            int p,
            int dx,
            int dz
    ) {
        active = enabled;
        cx = x; cy = y; cz = z;
        phase = p;
        dirX = dx; dirZ = dz;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (!active || event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null || mc.m_91104_()) {
            return;
        }

        ticks++;
        // Movement is applied after the pause and null checks, so the wall does not advance
        // locally while m_91104_ is true.
        cx += dirX * 0.5;
        cz += dirZ * 0.5;

        Player player = mc.f_91074_;

        // There is no distance check, so the sound is requested at the wave's centre whatever the
        // player's distance. The first sound's volume is doubled, so 100 percent at phase 3 asks
        // for 6.0.
        if (ticks % 20 == 0 && Config.soundVolume > 0) {
            float vol = Config.soundVolume / 100.0f;
            mc.f_91073_.m_7785_(
                    cx,
                    player.m_20186_(),
                    cz,
                    SoundEvents.f_12540_,
                    SoundSource.WEATHER,
                    vol * phase * 2.0f,
                    0.5f,
                    false
            );
            mc.f_91073_.m_7785_(
                    cx,
                    player.m_20186_(),
                    cz,
                    SoundEvents.f_12537_,
                    SoundSource.WEATHER,
                    vol * phase,
                    0.8f,
                    false
            );
        }

        // Phase 1 gives 10, phase 2 gives 20, and any other phase gives 40.
        int height = (phase == 1 ? 10 : (phase == 2 ? 20 : 40));
        int halfWidth = 25; // Half the wall's width

        // The spread axis is perpendicular to travel: moving along z spreads particles along x,
        // and the reverse. If both components are non-zero, both offsets are 1 and the wall lies
        // along the diagonal.
        int perpX = (dirZ == 0 ? 0 : 1);
        int perpZ = (dirX == 0 ? 0 : 1);

        int pCount = 10 * phase * (Config.performanceMode + 1);
        // The cap is a tenth of maxParticles. For example, phase 3 at performance mode 2 requests
        // 90, but 200 caps it at 20.
        pCount = Math.min(pCount, Config.maxParticles / 10);

        for (int i = 0; i < pCount; i++) {
            // w covers -25 to 25, making the wall 50 wide. A further jitter of up to 2.5 each way
            // is added on both axes.
            double w = (random.nextDouble() - 0.5) * halfWidth * 2.0;

            double px = cx + perpX * w + (random.nextDouble() - 0.5) * 5.0;
            double pz = cz + perpZ * w + (random.nextDouble() - 0.5) * 5.0;
            // Height is measured up from the synced centre height cy, not from the player.
            double py = cy + random.nextDouble() * height;

            mc.f_91073_.m_7106_(
                    ParticleTypes.f_123769_,
                    px,
                    py,
                    pz,
                    dirX,
                    0.5,
                    dirZ
            );
            // The second particle moves at half the speed of the first along the travel direction,
            // with only a slight lift.
            mc.f_91073_.m_7106_(
                    ParticleTypes.f_123796_,
                    px,
                    py,
                    pz,
                    dirX * 0.5,
                    0.1,
                    dirZ * 0.5
            );
        }
    }
}
