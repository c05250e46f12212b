/*
 * Runs one server-side tsunami front moving along a single axis. start sets the level, position,
 * phase and direction, stop clears the active flag, and both broadcast the state to every client
 * through sync. On each end-of-tick the front advances 0.5 blocks and the phase climbs toward 3
 * every 1200 ticks. Every fourth tick it fills a 51-column line with a block state and pushes
 * nearby living entities forward. Fill height grows with phase from 10 to 20 to 40. Only the push
 * skips positions that HurricaneServerManager reports as sheltered.
 */
package com.example.hurricanemod;

import com.example.hurricanemod.network.NetworkHandler;
import com.example.hurricanemod.network.SyncTsunamiPacket;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "hurricanemod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TsunamiServerManager {
    private static boolean active = false;
    private static int phase = 1;
    private static int ticksInPhase = 0;
    private static Vec3 center = Vec3.f_82478_;
    /**
     * Each of dirX and dirZ is -1, 0 or 1; TsunamiCommand passes exactly one nonzero.
     */
    private static int dirX = 0;
    private static int dirZ = 0;
    /**
     * Never changed, so at 20 ticks per second the front covers 10 blocks each second.
     */
    private static double speed = 0.5;
    private static ServerLevel currentLevel;

    public static boolean isActive() { return active; }
    public static int getPhase() { return phase; }

    public static void start(ServerLevel level, Vec3 pos, int startPhase, int dx, int dz) {
        active = true;
        currentLevel = level;
        center = pos;
        phase = startPhase;
        dirX = dx;
        dirZ = dz;
        ticksInPhase = 0;
        sync();
    }

    public static void stop() {
        // Only the flag is cleared, so the last position, phase and direction still go out in this
        // sync.
        active = false;
        sync();
    }

    public static void sync() {
        NetworkHandler.CHANNEL.send(PacketDistributor.ALL.noArg(),
            new SyncTsunamiPacket(active, center.f_82479_, center.f_82480_, center.f_82481_, phase, dirX, dirZ));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!active || currentLevel == null) return;

        ticksInPhase++;
        if (ticksInPhase >= 1200 && phase < 3) { // 60 seconds per phase
            phase++;
            ticksInPhase = 0;
            sync();
        }

        // The move happens every tick but placement only every fourth, so the front advances 2
        // blocks between fills.
        center = center.m_82520_(dirX * speed, 0, dirZ * speed);
        if (ticksInPhase % 4 == 0) {
            placeWaterFront();
            pushEntities();
        }
    }

    private static void placeWaterFront() {
        if (!Config.blockPickup) return;
        int height = phase == 1 ? 10 : (phase == 2 ? 20 : 40);
        int halfWidth = 25;
        int cx = (int)center.f_82479_;
        int cz = (int)center.f_82481_;
        
        // The line lies across the travel axis: north or south travel sets perpX, and east or west
        // sets perpZ. If both directions are 0, all 51 columns fall on the centre column.
        int perpX = dirZ == 0 ? 0 : 1;
        int perpZ = dirX == 0 ? 0 : 1;

        for (int w = -halfWidth; w <= halfWidth; w++) {
            int wx = cx + perpX * w;
            int wz = cz + perpZ * w;
            
            int startY = (int)center.f_82480_;
            // Each column runs from 5 below the front's y to height - 1 above it. In phase 2 that
            // is offsets -5 to 19, which is 25 blocks.
            for (int y = -5; y < height; y++) {
                BlockPos pos = new BlockPos(wx, startY + y, wz);
                // Positions that fail m_46749_ are skipped rather than loaded.
                if (currentLevel.m_46749_(pos)) {
                    BlockState state = currentLevel.m_8055_(pos);
                    if (state.m_60795_() || isWeakBlock(state)) {
                        // Air and states passing isWeakBlock become the default state of
                        // Blocks.f_49990_, with flag 3 updating neighbours and clients.
                        currentLevel.m_7731_(pos, Blocks.f_49990_.m_49966_(), 3);
                    }
                }
            }
        }
    }

    private static boolean isWeakBlock(BlockState state) {
        // True for four tags and four specific blocks; any other block stays in the front's way.
        return state.m_204336_(BlockTags.f_13035_) || state.m_204336_(BlockTags.f_13106_) || state.m_204336_(BlockTags.f_13090_) ||
               state.m_60713_(Blocks.f_49992_) || state.m_60713_(Blocks.f_50493_) || state.m_60713_(Blocks.f_50440_) ||
               state.m_204336_(BlockTags.f_13041_) || state.m_60713_(Blocks.f_50359_);
    }

    private static void pushEntities() {
        int halfWidth = 30;
        int height = phase == 1 ? 10 : (phase == 2 ? 20 : 40);
        // The box reaches 40 blocks either side on both x and z whatever the direction. Vertically
        // it runs from 10 below the front to height + 10 above, so 30 above in phase 2.
        AABB bounds = new AABB(
            center.f_82479_ - halfWidth - 10, center.f_82480_ - 10, center.f_82481_ - halfWidth - 10,
            center.f_82479_ + halfWidth + 10, center.f_82480_ + height + 10, center.f_82481_ + halfWidth + 10
        );
        List<LivingEntity> entities = currentLevel.m_45976_(LivingEntity.class, bounds);
        for (LivingEntity e : entities) {
            if (HurricaneServerManager.isProtectedByShelter(currentLevel, e.m_20182_())) continue;
            
            // Each entity in the box gains 1.5 along the direction and 0.5 up on every run.
            e.m_20256_(e.m_20184_().m_82520_(dirX * 1.5, 0.5, dirZ * 1.5));
            e.f_19864_ = true;
        }
    }
}
