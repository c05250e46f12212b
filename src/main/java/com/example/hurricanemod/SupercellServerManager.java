/*
 * Runs one server-side supercell around a centre, with static start, stop and sync, and phases
 * that advance every 2400 ticks. Each END tick increments ticksInPhase. Lightning hits one random
 * spot within 100 blocks, at an interval set by the phase. Every 10 ticks, exposed living entities
 * may take hail damage and snow is added at random surface spots. Each effect skips points that
 * HurricaneServerManager reports as sheltered.
 */
package com.example.hurricanemod;

import com.example.hurricanemod.network.NetworkHandler;
import com.example.hurricanemod.network.SyncSupercellPacket;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "hurricanemod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SupercellServerManager {

    private static boolean active = false;
    private static int phase = 1;
    private static int ticksInPhase = 0;
    private static Vec3 center = Vec3.f_82478_;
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
     * Runs on start, stop and every phase change. After stop, the packet keeps the last centre and
     * phase.
     */
    public static void sync() {
        NetworkHandler.CHANNEL.send(PacketDistributor.ALL.noArg(), new SyncSupercellPacket(active, center.f_82479_, center.f_82480_, center.f_82481_, phase));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!active || currentLevel == null) return;

        ticksInPhase++;
        // Phases 1 and 2 advance after 2400 ticks. Phase 3 is final, and its counter keeps rising.
        if (ticksInPhase >= 2400 && phase < 3) {
            phase++;
            ticksInPhase = 0;
            sync();
        }

        // For example, phase 2 strikes every 40 ticks, which is 60 strikes over a 2400-tick phase.
        // Phase 3 doubles that to 120.
        int lightningRate = phase == 1 ? 60 : (phase == 2 ? 40 : 20);
        if (ticksInPhase % lightningRate == 0) {
            spawnLightning();
        }

        if (ticksInPhase % 10 == 0) {
            applyHailDamage();
            placeSnow();
        }
    }

    private static void spawnLightning() {
        // Picks one point with uniform angle and a radius up to 100. The heightmap top makes the
        // bolt land on the surface.
        double angle = random.nextDouble() * Math.PI * 2;
        double r = random.nextDouble() * 100;
        int px = (int) (center.f_82479_ + Math.cos(angle) * r);
        int pz = (int) (center.f_82481_ + Math.sin(angle) * r);
        int py = currentLevel.m_5452_(Heightmap.Types.MOTION_BLOCKING, new BlockPos(px, 0, pz)).m_123342_();

        // A sheltered point cancels this strike; no other spot is tried.
        if (HurricaneServerManager.isProtectedByShelter(currentLevel, new Vec3(px, py, pz))) return;

        LightningBolt bolt = EntityType.f_20465_.m_20615_(currentLevel);
        // When m_20615_ returns null, this strike is skipped.
        if (bolt != null) {
            bolt.m_6027_(px, py, pz);
            currentLevel.m_7967_(bolt);
        }
    }

    private static void applyHailDamage() {
        AABB bounds = new AABB(center.f_82479_ - 100, -64, center.f_82481_ - 100, center.f_82479_ + 100, 320, center.f_82481_ + 100);
        List<LivingEntity> entities = currentLevel.m_45976_(LivingEntity.class, bounds);

        for (LivingEntity e : entities) {
            if (HurricaneServerManager.isProtectedByShelter(currentLevel, e.m_20182_())) continue;
            BlockPos headPos = e.m_20183_().m_7494_();
            // Uses the same exposure test as the sandstorm: the heightmap top may be at most one
            // block above the head position.
            boolean safe = currentLevel.m_5452_(Heightmap.Types.MOTION_BLOCKING, headPos).m_123342_() <= headPos.m_123342_() + 1;
            // Chance and damage grow with the phase. Phase 1 is a 20% chance of 1.0 damage, and
            // phase 3 is a 60% chance of 3.0, rolled for each entity every 10 ticks.
            if (safe && random.nextDouble() < (0.2 * phase)) {
                e.m_6469_(currentLevel.m_269111_().m_269264_(), 1.0f * phase);
            }
        }
    }

    private static void placeSnow() {
        // Makes 5, 10 or 15 tries, with the same centre-weighted sampling as lightning.
        for (int i = 0; i < phase * 5; i++) {
            double angle = random.nextDouble() * Math.PI * 2;
            double r = random.nextDouble() * 100;
            int px = (int) (center.f_82479_ + Math.cos(angle) * r);
            int pz = (int) (center.f_82481_ + Math.sin(angle) * r);

            // Find ground
            BlockPos topPos = currentLevel.m_5452_(Heightmap.Types.MOTION_BLOCKING, new BlockPos(px, 0, pz));
            BlockPos pos = topPos.m_7495_(); // The surface block itself

            if (!currentLevel.m_46749_(pos)) continue;
            if (HurricaneServerManager.isProtectedByShelter(currentLevel, new Vec3(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()))) continue;

            BlockState state = currentLevel.m_8055_(pos);
            if (state.m_60804_(currentLevel, pos)) {
                BlockState up = currentLevel.m_8055_(topPos);
                // An empty spot above solid ground gets the snow block's default state. An
                // existing snow layer is raised by one, so repeated calls build up cover.
                if (up.m_60795_()) {
                    currentLevel.m_7731_(topPos, Blocks.f_50125_.m_49966_(), 3);
                } else if (up.m_60713_(Blocks.f_50125_)) {
                    int layers = up.m_61143_(SnowLayerBlock.f_56581_);
                    // At 8 layers nothing more is added at that spot.
                    if (layers < 8) {
                        currentLevel.m_7731_(topPos, up.m_61124_(SnowLayerBlock.f_56581_, layers + 1), 3);
                    }
                }
            }
        }
    }
}
