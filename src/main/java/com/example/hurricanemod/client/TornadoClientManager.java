/*
 * Renders a tornado on the client from state pushed through sync. Between syncs it keeps moving
 * the stored centre by the drift velocity each tick, so the funnel keeps moving until the next
 * sync overwrites the centre. The tick handler plays sounds every 20 ticks within 100 blocks and
 * spawns a swirling particle column. A camera handler shakes the view more strongly the closer the
 * player stands to the centre.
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
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TornadoClientManager {

    private static boolean active = false;
    private static double cx, cy, cz;
    private static int phase = 1;
    private static double dx = 0, dz = 0; // Drift velocity of the center
    private static final Random random = new Random();
    private static int ticks = 0;

    /**
     * Each call replaces the predicted centre with the one given here, discarding any drift added
     * locally since the last sync.
     */
    public static void sync(
            boolean enabled,
            double x,
            double y,
            double z,
            int p,
            double vx,
            double vz
    ) {
        active = enabled;
        cx = x;
        cy = y;
        cz = z;
        phase = p;
        dx = vx;
        dz = vz;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (!active || event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            return;
        }
        if (mc.m_91104_()) {
            return;
        }

        ticks++;

        // Advance the predicted center between syncs
        double speedMult = phase == 1 ? 0.3 : (phase == 2 ? 0.6 : 1.0);
        // Drift is scaled by phase: 0.3 for phase 1, 0.6 for phase 2 and 1.0 for any other value.
        // It is applied only after the pause check, so the centre stops moving while m_91104_ is
        // true.
        cx += dx * speedMult;
        cz += dz * speedMult;

        Player player = mc.f_91074_;
        // Measured from the predicted centre at the player's height, so it is horizontal distance
        // only.
        double distSq = player.m_20275_(cx, player.m_20186_(), cz);

        // Client-side sounds
        if (
            ticks % 20 == 0 &&
            distSq < 100 * 100 &&
            Config.soundVolume > 0
        ) {
            // Both sounds scale by phase, so volume 80 at phase 3 requests 0.8 * 3 = 2.4.
            float vol = Config.soundVolume / 100.0f;
            mc.f_91073_.m_7785_(
                    cx,
                    player.m_20186_(),
                    cz,
                    SoundEvents.f_12070_,
                    SoundSource.WEATHER,
                    vol * phase,
                    0.5f,
                    false
            );
            mc.f_91073_.m_7785_(
                    cx,
                    player.m_20186_(),
                    cz,
                    SoundEvents.f_11886_,
                    SoundSource.WEATHER,
                    vol * phase,
                    0.1f,
                    false
            );
        }

        // Unlike the other managers, there is no distance cut-off before spawning. The count is
        // capped at maxParticles / 5, for example 40 for 200.
        int pCount = 15 * phase * (Config.performanceMode + 1);
        pCount = Math.min(pCount, Config.maxParticles / 5);

        for (int i = 0; i < pCount; i++) {
            // Spawn particles in a vortex column
            double height = random.nextDouble() * 100.0;
            // The radius widens with height and phase. For example, height 50 at phase 2 gives (5
            // + 2) * 2 = 14, so the column flares out toward its top.
            double radius = (0.1 * height + 2.0) * phase;
            double angle = random.nextDouble() * Math.PI * 2;

            double px = cx + Math.cos(angle) * radius;
            // The column spans 60 to 160 above the value of m_141937_, independent of the player's
            // height.
            double py = mc.f_91073_.m_141937_() + 60 + height;
            double pz = cz + Math.sin(angle) * radius;

            // Adding a quarter turn to the spawn angle gives a velocity tangent to the circle.
            // Every particle therefore moves sideways around the centre at 2, rather than outward.
            double particleSpeed = 2.0;
            // Swirling velocity
            double vx = Math.cos(
                    angle + Math.PI / 2
            ) * particleSpeed;
            // Each particle also rises at 0.5, so the swirl climbs the column.
            double vy = 0.5;
            double vz = Math.sin(
                    angle + Math.PI / 2
            ) * particleSpeed;

            mc.f_91073_.m_7106_(
                    ParticleTypes.f_123777_,
                    px,
                    py,
                    pz,
                    vx,
                    vy,
                    vz
            );

            if (random.nextBoolean()) {
                mc.f_91073_.m_7106_(
                        ParticleTypes.f_123755_,
                        px,
                        py,
                        pz,
                        vx,
                        vy,
                        vz
                );
            }
            if (random.nextBoolean()) {
                mc.f_91073_.m_7106_(
                        ParticleTypes.f_123783_,
                        px,
                        py,
                        pz,
                        vx,
                        vy,
                        vz
                );
            }
        }
    }

    /**
     * Unlike the tick handler, this runs whenever active is true, with no world or pause check,
     * and reads the same predicted centre.
     */
    @SubscribeEvent
    public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        if (!active) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            // Shaking applies only inside 30 * phase, so 30 at phase 1 and 90 at phase 3.
            double dist = Math.sqrt(mc.f_91074_.m_20275_(cx, mc.f_91074_.m_20186_(), cz));
            if (dist < 30 * phase) {
                // Strength falls linearly to zero at the edge. For example, phase 2 at distance 15
                // gives (1 - 15 / 60) * 2 * 2 = 3, so each of pitch, yaw and roll moves by up to
                // 1.5 either way.
                float shakeForce = (float) (1.0 - (dist / (30 * phase))) * phase * 2.0f;
                event.setPitch(event.getPitch() + (random.nextFloat() - 0.5f) * shakeForce);
                event.setYaw(event.getYaw() + (random.nextFloat() - 0.5f) * shakeForce);
                event.setRoll(event.getRoll() + (random.nextFloat() - 0.5f) * shakeForce);
            }
        }
    }
}
