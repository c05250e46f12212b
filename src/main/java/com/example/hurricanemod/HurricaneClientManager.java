/*
 * Draws a hurricane on the client from the state handed to sync. While active, onClientTick runs
 * at the end of each client tick and moves the stored center by dx and dz. Every 30 ticks it plays
 * sounds scaled by distance to mc.f_91074_, by phase and by Config.soundVolume; near the core at
 * phase 4 or above it shakes that entity; and every tick it spawns a rotating spiral of particles
 * around the center. Both methods share the static state, and until sync sets active the tick
 * handler returns at once.
 */
package com.example.hurricanemod;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = HurricaneMod.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class HurricaneClientManager {
    private static boolean active = false;
    private static Vec3 center = Vec3.f_82478_;
    private static int phase = 1;
    private static double dx = 0, dz = 0;
    private static int tickCounter = 0;

    private static final Random random = new Random();

    /**
     * Replaces all state, including the center moved locally since the last call. tickCounter
     * restarts only when the storm goes from inactive to active, so re-syncing a storm that is
     * already running does not snap the spiral back to its start angle.
     */
    public static void sync(boolean newActive, Vec3 newCenter, int newPhase, double dx, double dz) {
        boolean wasActive = active;
        active = newActive;
        center = newCenter;
        phase = newPhase;
        HurricaneClientManager.dx = dx;
        HurricaneClientManager.dz = dz;
        if (newActive && !wasActive) {
            tickCounter = 0;
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !active) return;

        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null || mc.m_91104_()) return;

        tickCounter++;

        // Move the center logically
        center = center.m_82520_(dx, 0, dz);

        // Rumble effects / Sound logic ... only apply if player is close
        if (tickCounter % 30 == 0 && mc.f_91074_ != null) {
            double dist = mc.f_91074_.m_20182_().m_82554_(center);

            float volConfig = Config.soundVolume / 100f;

            if (dist < 200) {
                // Example: at 100 blocks, phase 2 and soundVolume 100, vol is (1 - 100/200) * (2 *
                // 0.5) * 1.0 = 0.5, and the second sound then plays at 0.75 with pitch 0.7.
                float vol = (float) Math.max(0, 1.0 - dist / 200.0) * (phase * 0.5f) * volConfig;
                level.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                        SoundEvents.f_12070_, SoundSource.WEATHER, vol, 0.5f, false);
                level.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                        SoundEvents.f_12541_, SoundSource.WEATHER, vol * 1.5f, 0.5f + phase * 0.1f, false);

                // Eye of storm silence or intense roar
                if (dist < 10) {
                    // Inside 10 blocks this sound ignores distance and phase and uses only the
                    // configured volume, at a higher pitch.
                    level.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                            SoundEvents.f_11886_, SoundSource.WEATHER, volConfig, 1.5f, false);
                } else {
                    level.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                            SoundEvents.f_11886_, SoundSource.WEATHER, vol, 0.8f, false);
                }

                // Debris hit sound effect
                if (phase >= 3 && dist < phase * 30 && random.nextDouble() < 0.4) {
                    // This needs phase 3 or more and a distance under 30 blocks per phase, which
                    // is 90 blocks at phase 3. It then fires on 40 percent of the 30-tick checks,
                    // placed up to 5 blocks off on x and on z.
                    level.m_7785_(mc.f_91074_.m_20185_() + (random.nextDouble() - 0.5) * 10, mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_() + (random.nextDouble() - 0.5) * 10,
                            SoundEvents.f_12601_, SoundSource.WEATHER, vol * 0.8f, 0.8f + random.nextFloat(), false);
                }
            }
        }

        // Force camera shake when in the suction zone
        if (mc.f_91074_ != null) {
            double dist = mc.f_91074_.m_20182_().m_82554_(center);
            // At phase 4 the band is from 10 to 60 blocks. Each argument to m_19884_ is random
            // within plus or minus phase/2, which is plus or minus 2 at phase 4, and this runs
            // every tick, not every 30.
            if (phase >= 4 && dist < phase * 15 && dist > 10) {
                mc.f_91074_.m_19884_((random.nextFloat() - 0.5f) * phase, (random.nextFloat() - 0.5f) * phase);
            }
        }

        // Particles logic
        // Example: phase 3 with performanceMode 2 gives 3*20*3 = 180 per tick, then is capped by
        // maxParticles. A maxParticles of 0 or below spawns nothing.
        int baseParticles = phase * 20 * (Config.performanceMode + 1);
        int particlesPerTick = Math.min(baseParticles, Config.maxParticles);

        // Example for phase 2: 5 arms 72 degrees apart, with particles placed from radius 6 out to
        // 35.
        int numArms = 3 + phase;
        double maxRadius = 15 + phase * 10;
        double eyeRadius = 6;

        for (int i = 0; i < particlesPerTick; i++) {
            int armIndex = random.nextInt(numArms);
            double armAngleOffset = (Math.PI * 2 / numArms) * armIndex;

            // Funnel spiral formula
            double r = eyeRadius + (random.nextDouble() * (maxRadius - eyeRadius));
            double rotationSpeed = -0.1 * phase;
            // Adding r * 0.3 makes outer points lag the inner ones, which bends each arm into a
            // spiral; the tick term turns the whole pattern by 0.1 * phase radians each tick.
            double angle = armAngleOffset + (r * 0.3) + (tickCounter * rotationSpeed);

            // Add some noise
            double scatterR = (random.nextDouble() - 0.5) * 4.0;
            double scatterA = (random.nextDouble() - 0.5) * 0.2;

            double px = center.f_82479_ + Math.cos(angle + scatterA) * (r + scatterR);
            double pz = center.f_82481_ + Math.sin(angle + scatterA) * (r + scatterR);
            double heightRatio = (r - eyeRadius) / (maxRadius - eyeRadius);
            // heightRatio goes from 0 at the eye to just under 1 at maxRadius, so the funnel
            // widens as it rises. At phase 2 its top sits about 40 blocks above the center, plus
            // up to 5 blocks of jitter.
            double py = center.f_82480_ + (heightRatio * 40 * (phase / 2.0)) + random.nextDouble() * 5; // taller cloud

            // Select particle type
            ParticleOptions particle = ParticleTypes.f_123777_;

            // High in sky = clouds
            if (py - center.f_82480_ > 10) {
                particle = ParticleTypes.f_123755_;
                if (random.nextDouble() < 0.4) particle = ParticleTypes.f_123777_;
                if (random.nextDouble() < 0.2 + (phase * 0.1)) particle = ParticleTypes.f_123765_;
            } else if (py - center.f_82480_ < 5) {
                particle = ParticleTypes.f_123796_;
            }

            if (random.nextDouble() < 0.1) particle = ParticleTypes.f_123761_;
            else if (random.nextDouble() < 0.05 && py - center.f_82480_ < 15) particle = ParticleTypes.f_175821_;
            else if (phase >= 4 && random.nextDouble() < 0.05) particle = ParticleTypes.f_123744_;
            else if (phase >= 4 && random.nextDouble() < 0.02) particle = ParticleTypes.f_123756_;

            // Fast swirling and upward velocity for scale
            double vx = -Math.sin(angle) * (r * 0.05) * phase;
            // The vector (-sin, cos) is at right angles to the radius, so the swirl is tangential.
            // Its speed grows with radius and phase, for example 2.0 at r = 20 and phase 2.
            double vz = Math.cos(angle) * (r * 0.05) * phase;
            double vy = 0.3 * phase + random.nextDouble() * 0.5; // faster upwards

            BlockPos groundPos = new BlockPos((int) Math.floor(px), (int) Math.floor(py) - 1, (int) Math.floor(pz));
            boolean nearWater = !level.m_6425_(groundPos).m_76178_() || !level.m_6425_(groundPos.m_7495_()).m_76178_();

            // Waterspouts
            if (nearWater && Math.abs(px - center.f_82479_) < eyeRadius * 3 && Math.abs(pz - center.f_82481_) < eyeRadius * 3) {
                // This applies only inside a square of half-width 18 around the center (eyeRadius
                // * 3). There, 30 percent of particles become spouts, with upward speed equal to
                // phase and half the swirl.
                if (random.nextDouble() < 0.3) {
                    particle = ParticleTypes.f_123769_;
                    vy = 1.0 * phase;
                    vx *= 0.5; vz *= 0.5;
                }
            } else if (particle == ParticleTypes.f_123769_) {
                particle = ParticleTypes.f_123777_;
            }

            // Storm clouds dampen
            if (particle == ParticleTypes.f_123755_ || particle == ParticleTypes.f_123765_) {
                vx *= 0.8; vy *= 0.6; vz *= 0.8;
            }

            level.m_7106_(particle, px, py, pz, vx, vy, vz);
        }
    }
}
