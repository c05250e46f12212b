/*
 * Renders supercell effects on the client while the storm state set by sync is active. At the end
 * of each client tick it plays a sound at the player every 40 ticks when within 200 blocks of the
 * centre. It also spawns falling particles in a 100-block disc around the centre, plus a sparser
 * layer high above.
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
public class SupercellClientManager {

    private static boolean active = false;
    private static double cx, cy, cz;
    private static int phase = 1;
    private static final Random random = new Random();
    private static int ticks = 0;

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
        double distSq = player.m_20275_(cx, player.m_20186_(), cz);

        // Sound uses its own distance test, made before the particle cut-off below. The ticks
        // counter only advances while the checks above pass, so the 40-tick interval does not
        // count time spent returning early.
        if (
            ticks % 40 == 0 &&
            distSq < 200 * 200 &&
            Config.soundVolume > 0
        ) {
            // The percent setting becomes a 0..1 volume, so 50 gives 0.5. The pitch of 0.5 is
            // fixed.
            float vol = Config.soundVolume / 100.0f;
            mc.f_91073_.m_7785_(
                    player.m_20185_(),
                    player.m_20186_(),
                    player.m_20189_(),
                    SoundEvents.f_12541_,
                    SoundSource.WEATHER,
                    vol,
                    0.5f,
                    false
            );
        }

        if (distSq > 200 * 200) {
            return;
        }

        int pCount = 20 * phase * (Config.performanceMode + 1);
        // The cap is a fifth of maxParticles, so 200 allows at most 40 per tick. Phase 1 at
        // performance mode 0 requests only 20.
        pCount = Math.min(pCount, Config.maxParticles / 5);

        for (int i = 0; i < pCount; i++) {
            double angle = random.nextDouble() * Math.PI * 2;

            // Particles are spread around the storm centre, not the player, up to 100 out. They
            // start 30 to 50 above the player's height with a downward velocity of 2.
            double r = random.nextDouble() * 100.0;
            double px = cx + Math.cos(angle) * r;
            double py = player.m_20186_() + 30 + random.nextDouble() * 20.0;
            double pz = cz + Math.sin(angle) * r;

            mc.f_91073_.m_7106_(ParticleTypes.f_123754_, px, py, pz, 0, -2.0, 0);

            // Every fifth particle also adds one to the upper layer. Forty particles therefore
            // give 8 extra, placed 100 to 110 above the value of m_141937_ with a small sideways
            // drift.
            if (i % 5 == 0) {
                double cloudY = mc.f_91073_.m_141937_() + 100 + random.nextDouble() * 10;
                mc.f_91073_.m_7106_(
                        ParticleTypes.f_123796_,
                        px,
                        cloudY,
                        pz,
                        (random.nextDouble() - 0.5) * 0.1,
                        0,
                        (random.nextDouble() - 0.5) * 0.1
                );
            }
        }
    }
}
