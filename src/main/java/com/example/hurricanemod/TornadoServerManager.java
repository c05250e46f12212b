/*
 * Runs one server-side tornado held in static state. start sets the level, centre, phase and a
 * random horizontal drift, and stop clears it; both broadcast the state to every client through
 * sync. On each end-of-tick the phase climbs toward 3 every 2400 ticks and the centre moves by the
 * drift scaled for the phase. On even ticks surface blocks are launched as falling blocks and
 * nearby living entities are pulled. Falling blocks that join the tornado's level near the centre
 * are tracked, so fast ones break weak blocks ahead of them. Shelter checks come from
 * HurricaneServerManager and on/off switches come from Config.
 */
package com.example.hurricanemod;

import com.example.hurricanemod.network.NetworkHandler;
import com.example.hurricanemod.network.SyncTornadoPacket;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "hurricanemod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TornadoServerManager {
    private static boolean active = false;
    private static int phase = 1; // 1, 2, or 3
    private static int ticksInPhase = 0;
    private static Vec3 center = Vec3.f_82478_;
    /**
     * Horizontal displacement per tick before the phase multiplier; start builds it with a y of 0.
     */
    private static Vec3 driftVelocity = Vec3.f_82478_;
    /**
     * Set only by start and left in place by stop, so it stays null until the first start.
     */
    private static ServerLevel currentLevel;
    private static final Random random = new Random();
    /**
     * Copy-on-write, so updateFlyingBlocks iterates a snapshot while onEntityJoin may add entries.
     * Both start and stop empty it.
     */
    private static final List<FallingBlockEntity> trackedBlocks = new CopyOnWriteArrayList<>();

    public static boolean isActive() { return active; }
    public static int getPhase() { return phase; }
    public static Vec3 getCenter() { return center; }

    public static void start(ServerLevel level, Vec3 pos, int startPhase) {
        active = true;
        currentLevel = level;
        center = pos;
        phase = startPhase;
        ticksInPhase = 0;
        // Each component is drawn from -0.75 to 0.75. For example, nextDouble values 0.9 and 0.2
        // give (0.6, 0, -0.45).
        driftVelocity = new Vec3((random.nextDouble() - 0.5) * 1.5, 0, (random.nextDouble() - 0.5) * 1.5);
        // A drift whose m_82556_ value is below 0.1 is replaced by a fixed (1, 0, 0).
        if (driftVelocity.m_82556_() < 0.1) driftVelocity = new Vec3(1.0, 0, 0);
        trackedBlocks.clear();
        sync();
    }

    public static void stop() {
        active = false;
        trackedBlocks.clear();
        sync();
    }

    public static void sync() {
        // Sends active, the centre, the phase and the drift's x and z, but not its y, to all
        // connected clients. It runs on start, stop, each phase change and each 100-tick drift
        // change.
        NetworkHandler.CHANNEL.send(PacketDistributor.ALL.noArg(),
            new SyncTornadoPacket(active, center.f_82479_, center.f_82480_, center.f_82481_, phase, driftVelocity.f_82479_, driftVelocity.f_82481_));
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof FallingBlockEntity fb) {
            // The capture radius grows with phase: 25, 40 or 55 blocks. Blocks spawned by
            // spawnFallingBlock enter here, and so does any falling block near the centre in the
            // tornado's level.
            if (active && fb.m_9236_() == currentLevel && fb.m_20182_().m_82554_(center) < (phase * 15 + 10)) {
                // An entry stays until updateFlyingBlocks drops it through m_213877_, or until
                // start or stop empties the list.
                trackedBlocks.add(fb);
            }
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // ServerTickEvent fires at both START and END of a server tick, so acting on END alone
        // runs the storm once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!active) return;

        ticksInPhase++;
        // 2400 ticks per phase is two minutes at 20 ticks per second. Phase 3 is final, and after
        // it ticksInPhase keeps counting for the modulo checks below.
        if (ticksInPhase >= 2400 && phase < 3) {
            phase++;
            ticksInPhase = 0;
            sync();
        }

        // Phase 1 moves the centre by 0.3 of the drift each tick, phase 2 by 0.6 and phase 3 by
        // all of it. A drift of (0.6, 0, -0.45) in phase 1 moves it by (0.18, 0, -0.135).
        double speedMult = (phase == 1 ? 0.3 : (phase == 2 ? 0.6 : 1.0));
        center = center.m_82549_(driftVelocity.m_82490_(speedMult));
        
        // Every 100 ticks the drift gets a random nudge of up to ±0.2 on x and z, is passed
        // through m_82541_ and scaled by 1.5, and is resent to clients. This also fires on a
        // phase-change tick, because ticksInPhase was just reset to 0.
        if (ticksInPhase % 100 == 0) {
            driftVelocity = driftVelocity.m_82520_((random.nextDouble() - 0.5) * 0.4, 0, (random.nextDouble() - 0.5) * 0.4).m_82541_().m_82490_(1.5);
            sync();
        }

        if (currentLevel != null) {
            // Lifting and pulling run only on even ticksInPhase values, while flying blocks are
            // checked every tick.
            if (ticksInPhase % 2 == 0) performBlockBreaking();
            if (ticksInPhase % 2 == 0) performEntityPull();
            updateFlyingBlocks();
        }
    }

    private static void updateFlyingBlocks() {
        // Drops entries for which m_213877_ is true before the loop, so they break nothing.
        trackedBlocks.removeIf(Entity::m_213877_);
        for (FallingBlockEntity fb : trackedBlocks) {
            if (fb.m_20184_().m_82556_() > 0.5) {
                // The target is the neighbour one step along the sign of the x and z motion, at
                // the same y. For example, motion (-0.8, 0.3, 0.2) from (10, 64, 5) checks (9, 64,
                // 6).
                BlockPos pos = fb.m_20183_().m_7918_((int)Math.signum(fb.m_20184_().f_82479_), 0, (int)Math.signum(fb.m_20184_().f_82481_));
                BlockState state = currentLevel.m_8055_(pos);
                // Negative values are excluded, as in canPickUp, and so are sheltered blocks. The
                // true argument breaks the block with drops.
                if (!state.m_60795_() && state.m_60800_(currentLevel, pos) < 5.0f && state.m_60800_(currentLevel, pos) >= 0.0f
                        && !HurricaneServerManager.isProtectedByShelter(currentLevel, new Vec3(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()))) {
                    currentLevel.m_46961_(pos, true);
                }
            }
        }
    }

    private static void performEntityPull() {
        // The radius is 6 blocks per phase, giving 6, 12 or 18. The box spans 20 below to 100
        // above the centre, but the distance test then trims it to a vertical cylinder.
        double r = phase * 6.0;
        AABB bounds = new AABB(center.f_82479_ - r, center.f_82480_ - 20, center.f_82481_ - r, center.f_82479_ + r, center.f_82480_ + 100, center.f_82481_ + r);
        List<LivingEntity> entities = currentLevel.m_45976_(LivingEntity.class, bounds);

        for (LivingEntity e : entities) {
            if (HurricaneServerManager.isProtectedByShelter(currentLevel, e.m_20182_())) continue;
            // Passing the entity's own m_20186_ as the y leaves only the x and z gap in the
            // distance.
            double dist = Math.sqrt(e.m_20275_(center.f_82479_, e.m_20186_(), center.f_82481_));
            if (dist > r) continue;

            boolean isPlayer = e instanceof Player;
            // Skips players when Config.playerPickup is off, other living entities when
            // Config.mobPickup is off, and players for which m_7500_ or m_5833_ is true.
            if ((isPlayer && !Config.playerPickup) || (!isPlayer && !Config.mobPickup) || (isPlayer && (((Player)e).m_7500_() || ((Player)e).m_5833_()))) continue;

            Vec3 pos = e.m_20182_();
            double dx = center.f_82479_ - pos.f_82479_;
            double dz = center.f_82481_ - pos.f_82481_;
            double angle = Math.atan2(dz, dx);
            double targetAngle = angle + Math.PI / 2.0;
            // Force falls linearly from phase * 0.1 at the axis to 0 at the rim. For example,
            // phase 2 with r = 12 and dist = 3 gives 0.2 * 0.75 = 0.15.
            double force = phase * 0.1 * (1.0 - dist / r);

            // Inside half the radius the push is at 90 degrees to the line toward the centre. With
            // force 0.15 that is 0.45 sideways plus a 0.8 lift.
            if (dist < r * 0.5) {
                e.m_20256_(e.m_20184_().m_82520_(
                    Math.cos(targetAngle) * force * 3.0,
                    0.5 + force * 2.0,
                    Math.sin(targetAngle) * force * 3.0
                ));
            } else {
                // The outer pull ignores phase and force: an entity 10 blocks east of the centre
                // gains -0.5 x velocity each run, plus 0.05 up.
                e.m_20256_(e.m_20184_().m_82520_(dx * 0.05, 0.05, dz * 0.05));
            }
            e.f_19864_ = true;
            // Server players also get a ClientboundSetEntityMotionPacket on their own connection,
            // so their client applies the new motion.
            if (e instanceof ServerPlayer sp) {
                sp.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(e));
            }
        }
    }

    private static void performBlockBreaking() {
        if (!Config.blockPickup) return;
        int radius = phase * 3;
        // Uses performanceMode to determine block density
        int blocksToPickUp = phase * (Config.performanceMode + 1) * 3;
        int pickedUp = 0;
        int attempts = 0;

        // The target is phase * (performanceMode + 1) * 3, so phase 2 with performanceMode 1 asks
        // for 12 blocks. The 100-attempt cap ends the loop when too few columns pass the checks.
        while (pickedUp < blocksToPickUp && attempts < 100) {
            attempts++;
            int cx = (int) center.f_82479_;
            int cz = (int) center.f_82481_;
            // Samples a square of side 2 * radius + 1 around the centre truncated toward zero.
            // Phase 3 gives offsets from -9 to 9.
            int x = cx + random.nextInt(radius * 2 + 1) - radius;
            int z = cz + random.nextInt(radius * 2 + 1) - radius;
            // The column must be loaded before the height lookup, which would load it.
            if (!currentLevel.m_46749_(new BlockPos(x, 0, z))) continue;
            BlockPos topPos = currentLevel.m_5452_(Heightmap.Types.WORLD_SURFACE, new BlockPos(x, 0, z));
            BlockPos pos = topPos.m_7495_();

            if (!currentLevel.m_46749_(pos)) continue;
            if (HurricaneServerManager.isProtectedByShelter(currentLevel, new Vec3(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()))) continue;

            BlockState state = currentLevel.m_8055_(pos);
            if (!canPickUp(state, pos)) continue;

            float hardness = state.m_60800_(currentLevel, pos);
            spawnFallingBlock(pos, state, hardness);
            pickedUp++;
        }
    }

    private static boolean canPickUp(BlockState state, BlockPos pos) {
        // Rejects air, states whose m_60819_ is not m_76178_, negative hardness (which marks
        // unbreakable blocks) and Blocks.f_50752_.
        if (state.m_60795_()) return false;
        if (!state.m_60819_().m_76178_()) return false;
        float h = state.m_60800_(currentLevel, pos);
        if (h < 0) return false;
        if (state.m_60713_(Blocks.f_50752_)) return false;
        return true;
    }

    private static void spawnFallingBlock(BlockPos pos, BlockState state, float hardness) {
        FallingBlockEntity fb = FallingBlockEntity.m_201971_(currentLevel, pos, state);
        fb.f_31943_ = false;
        fb.m_149656_(phase * 4.0f, 40);

        double dx = pos.m_123341_() + 0.5 - center.f_82479_;
        double dz = pos.m_123343_() + 0.5 - center.f_82481_;
        double angle = Math.atan2(dz, dx);
        // Launch direction is turned 90 degrees from the outward line, so blocks fly sideways
        // around the centre.
        double targetAngle = angle + Math.PI / 2.0;

        // Horizontal speed is 2.0, 2.5 or 3.0 by phase, each axis jittered by up to ±0.25, and the
        // upward speed is 1.0 to 2.5. A block due east of the centre in phase 1 gets about (0, vy,
        // 2.0) before jitter.
        double speed = 1.5 + phase * 0.5;
        double vx = Math.cos(targetAngle) * speed + (random.nextDouble() - 0.5) * 0.5;
        double vz = Math.sin(targetAngle) * speed + (random.nextDouble() - 0.5) * 0.5;
        double vy = 1.0 + random.nextDouble() * 1.5;

        fb.m_20256_(new Vec3(vx, vy, vz));
    }
}
