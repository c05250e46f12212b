/*
 * Runs one server-side sandstorm around a single centre, and keeps all its state in static fields,
 * so there is only ever one at a time. start records the level, centre and phase and broadcasts
 * them. The END part of each server tick then moves the shared counters forward. Every 10 ticks,
 * living entities with open sky above them within 100 blocks get effects. Every 5 ticks, sand may
 * be dropped on random surface spots when Config.blockPickup is set. stop only clears the active
 * flag and broadcasts.
 */
package com.example.hurricanemod;

import com.example.hurricanemod.network.NetworkHandler;
import com.example.hurricanemod.network.SyncSandstormPacket;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "hurricanemod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SandstormServerManager {

    private static boolean active = false;
    private static int phase = 1;
    private static int ticksInPhase = 0;
    private static Vec3 center = Vec3.f_82478_;
    /**
     * Stays null until start runs, and the tick handler does nothing while it is null.
     */
    private static ServerLevel currentLevel = null;
    private static final Random random = new Random();

    public static boolean isActive() { return active; }
    public static int getPhase() { return phase; }

    public static void start(ServerLevel level, Vec3 pos, int startPhase) {
        active = true;
        currentLevel = level;
        center = pos;
        phase = startPhase;
        ticksInPhase = 0;
        sync();
    }

    public static void stop() {
        active = false;
        sync();
    }

    /**
     * Sends the whole state to every client. After stop, the packet still carries the last centre
     * and phase, together with active=false.
     */
    public static void sync() {
        NetworkHandler.CHANNEL.send(PacketDistributor.ALL.noArg(), new SyncSandstormPacket(active, center.f_82479_, center.f_82480_, center.f_82481_, phase));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Tick events fire at both START and END, so this filter makes the logic run once per
        // tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!active || currentLevel == null) return;

        ticksInPhase++;
        // The phase only goes up. At 2400 ticks (two minutes at 20 ticks per second), phases 1 and
        // 2 advance. In phase 3 the counter keeps growing.
        if (ticksInPhase >= 2400 && phase < 3) {
            phase++;
            ticksInPhase = 0;
            sync();
        }

        // ticksInPhase is 0 right after a phase change, so the effects also run on that tick.
        if (ticksInPhase % 10 == 0) {
            applySandstormEffects();
        }

        if (ticksInPhase % 5 == 0 && Config.blockPickup) {
            placeSand();
        }
    }

    private static void applySandstormEffects() {
        // The box reaches 100 blocks each way in x and z, and covers the full height from -64 to
        // 320, so the centre's y value is ignored.
        AABB bounds = new AABB(center.f_82479_ - 100, -64, center.f_82481_ - 100, center.f_82479_ + 100, 320, center.f_82481_ + 100);
        List<LivingEntity> entities = currentLevel.m_45976_(LivingEntity.class, bounds);

        for (LivingEntity e : entities) {
            if (HurricaneServerManager.isProtectedByShelter(currentLevel, e.m_20182_())) continue;

            BlockPos headPos = e.m_20183_().m_7494_();
            BlockPos topPos = currentLevel.m_5452_(Heightmap.Types.MOTION_BLOCKING, headPos);
            // For an entity standing at y=64, headPos is y=65. A heightmap top of 66 or lower
            // passes. A roof at y=70 gives a top of 71, and the entity is skipped.
            boolean safe = topPos.m_123342_() <= headPos.m_123342_() + 1;

            if (!safe) continue;

            if (phase >= 2) {
                e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 0, false, false, false));
                e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1, false, false, false));
            }
            // This method runs every 10 ticks, and the %20 test lets every other call through. So
            // in phase 3, entities with an empty head slot take 0.5 damage once per second.
            if (phase >= 3 && e.m_6844_(EquipmentSlot.HEAD).m_41619_() && ticksInPhase % 20 == 0) {
                e.m_6469_(currentLevel.m_269111_().m_269264_(), 0.5f);
            }
        }
    }

    private static void placeSand() {
        // Makes 5, 10 or 15 tries, with uniform angle and radius, so the spots cluster toward the
        // centre.
        for (int i = 0; i < phase * 5; i++) {
            double angle = random.nextDouble() * Math.PI * 2;
            double r = random.nextDouble() * 100;
            int px = (int) (center.f_82479_ + Math.cos(angle) * r);
            int pz = (int) (center.f_82481_ + Math.sin(angle) * r);

            // Find top solid block
            BlockPos topPos = currentLevel.m_5452_(Heightmap.Types.MOTION_BLOCKING, new BlockPos(px, 0, pz));
            BlockPos pos = topPos.m_7495_(); // The surface block itself

            if (!currentLevel.m_46749_(pos)) continue;
            if (HurricaneServerManager.isProtectedByShelter(currentLevel, new Vec3(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()))) continue;

            BlockState state = currentLevel.m_8055_(pos);
            if (state.m_60804_(currentLevel, pos)) {
                BlockState up = currentLevel.m_8055_(topPos);
                // Only a 10% chance per qualifying spot, so phase 3's 15 tries add about 1.5 sand
                // blocks per call at most on average.
                if (up.m_60795_() && random.nextDouble() < 0.1) {
                    currentLevel.m_7731_(topPos, Blocks.f_49992_.m_49966_(), 3);
                }
            }
        }
    }
}
