/*
 * Runs one storm at a time on the server, held in static fields: start sets level, centre, phase
 * and a random drift, stop switches it off, and sync broadcasts the state to every client after
 * each change. At the end of each server tick while active, onServerTick moves the centre, raises
 * the phase every 6000 ticks up to 5, and on fixed intervals throws blocks, pulls living entities
 * and strikes lightning nearby. Falling blocks that join near the centre are tracked and, from
 * phase 4, smash soft blocks ahead of them. Positions near an active shelter core are spared, and
 * handlers grant advancements, partly via flags the pull sets.
 */
package com.example.hurricanemod;

import com.example.hurricanemod.blocks.StormShelterCoreBlockEntity;
import com.example.hurricanemod.network.NetworkHandler;
import com.example.hurricanemod.network.SyncHurricanePacket;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

public class HurricaneServerManager {
    private static boolean active = false;
    /**
     * Raised by one each time ticksInPhase reaches 6000, up to 5; ticksInPhase counts ticks since
     * the last raise or since start.
     */
    private static int phase = 1;
    private static int ticksInPhase = 0;
    private static Vec3 center = Vec3.f_82478_;
    /**
     * Per-tick movement of the centre before speed scaling; every value built here has y = 0, so
     * the centre's height never changes.
     */
    private static Vec3 driftVelocity = Vec3.f_82478_;
    private static int naturalTriggerTimer = 24000;
    /**
     * Counts blocks smashed by flying blocks; neither start nor stop resets it, so it carries
     * across storms.
     */
    private static int blocksDestroyedCounter = 0;
    private static int firesSpreadCounter = 0;
    private static ServerLevel currentLevel;
    private static final Random random = new Random();
    /**
     * Filled by onEntityJoin, pruned and walked every tick by updateFlyingBlocks, and emptied by
     * start and stop.
     */
    private static final List<FallingBlockEntity> trackedBlocks = new CopyOnWriteArrayList<>();

    public static boolean isActive() { return active; }
    public static int getPhase() { return phase; }
    public static int getTicksInPhase() { return ticksInPhase; }
    public static Vec3 getCenter() { return center; }

    /**
     * Resets the phase clock and the fire count and picks a new drift of at most 0.1 per axis.
     * Falling blocks tracked for an earlier storm are dropped.
     */
    public static void start(ServerLevel level, Vec3 pos, int startPhase) {
        active = true;
        currentLevel = level;
        center = pos;
        phase = startPhase;
        ticksInPhase = 0;
        firesSpreadCounter = 0;
        // Each horizontal axis lands in [-0.1, 0.1).
        driftVelocity = new Vec3((random.nextDouble() - 0.5) * 0.2, 0, (random.nextDouble() - 0.5) * 0.2);
        trackedBlocks.clear();
        sync();

        // Progress: "The Calm Before"
        for (Player p : level.m_6907_()) {
            if (p instanceof ServerPlayer sp) HurricaneAdvancementHelper.grantAdvancement(sp, "the_calm_before");
        }
    }

    public static void stop() {
        active = false;
        trackedBlocks.clear();
        sync();
    }

    public static void sync() {
        // Goes to all connected players; drift y is not sent because it is always 0.
        NetworkHandler.CHANNEL.send(PacketDistributor.ALL.noArg(), new SyncHurricanePacket(active, center.f_82479_, center.f_82480_, center.f_82481_, phase, driftVelocity.f_82479_, driftVelocity.f_82481_));
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // A falling block is only tracked if it spawns in the storm's level within phase*40+20 of
        // the centre: 60 at phase 1, 220 at phase 5.
        if (event.getEntity() instanceof FallingBlockEntity fb && active && fb.m_9236_() == currentLevel) {
            if (fb.m_20182_().m_82554_(center) < (phase * 40 + 20)) {
                trackedBlocks.add(fb);
            }
        }
    }

    @SubscribeEvent
    public static void onEntityTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (!entity.m_9236_().f_46443_) {
            // Airborne advancement
            if (entity.getPersistentData().m_128471_("hurricane_lifted") && entity.m_20096_()) {
                entity.getPersistentData().m_128473_("hurricane_lifted");
                if (entity instanceof ServerPlayer sp) HurricaneAdvancementHelper.grantAdvancement(sp, "airborne");
            }
            
            // Chicken rescue check
            if (entity.getPersistentData().m_128471_("hurricane_chicken") && entity.m_20096_() && !entity.m_21224_()) {
                entity.getPersistentData().m_128473_("hurricane_chicken");
                // If any player is close when it lands
                for (Player p : entity.m_9236_().m_6907_()) {
                    // A squared distance, so 1000 means about 31.6 blocks.
                    if (p instanceof ServerPlayer sp && p.m_20280_(entity) < 1000) {
                        HurricaneAdvancementHelper.grantAdvancement(sp, "chicken_rescue");
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (!active) return;
        if (event.getPlacedBlock().m_60713_(Blocks.f_50083_)) {
            // Reset only by start, so it counts placements across the whole storm.
            firesSpreadCounter++;
            // A placement without an entity is still counted but grants nothing; from the 10th on,
            // every placement grants again.
            if (firesSpreadCounter >= 10 && event.getEntity() != null) {
                // Server progress trigger
                for (Player p : event.getEntity().m_9236_().m_6907_()) {
                    if (p instanceof ServerPlayer sp) HurricaneAdvancementHelper.grantAdvancement(sp, "forest_fire");
                }
            }
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!active) return;

        ticksInPhase++;
        
        // Progress: "Category 5"
        if (ticksInPhase >= 6000 && phase < 5) {
            phase++;
            ticksInPhase = 0;
            sync();
            if (phase == 5) {
                for (Player player : currentLevel.m_6907_()) {
                    // 50000 is squared, about 223.6 blocks from the centre.
                    if (player.m_20238_(center) <= 50000 && player instanceof ServerPlayer sp) {
                        HurricaneAdvancementHelper.grantAdvancement(sp, "category_5");
                    }
                }
            }
        }

        // Drift movement
        double speedMult = (Config.hurricaneSpeed == 0) ? 0.5 : (Config.hurricaneSpeed == 2) ? 1.5 : 1.0;
        // With hurricaneSpeed 2 and drift (0.08, 0, -0.04), the centre moves (0.12, 0, -0.06) this
        // tick.
        center = center.m_82549_(driftVelocity.m_82490_(speedMult));
        
        // After a phase raise ticksInPhase is 0 on the same tick, so this check and the %10 and %4
        // checks below all match at once.
        if (ticksInPhase % 600 == 0) {
            driftVelocity = driftVelocity.m_82520_((random.nextDouble() - 0.5) * 0.1, 0, (random.nextDouble() - 0.5) * 0.1);
            double maxDrift = 1.0 * speedMult;
            // Keeps the drift length at most speedMult; with speed setting 1, a drift of length
            // 1.2 is scaled back to length 1.0 in the same direction.
            if (driftVelocity.m_82553_() > maxDrift) driftVelocity = driftVelocity.m_82541_().m_82490_(maxDrift);
            sync();
        }

        if (currentLevel != null) {
            if (ticksInPhase % 10 == 0) {
                performBlockBreaking();
            }
            if (ticksInPhase % 4 == 0) {
                performEntityPull();
            }
            // The interval is 200/phase ticks: 66 at phase 3, 50 at 4, 40 at 5, each with a 30%
            // chance; at phases 1 and 2 performLightning returns at once.
            if (Config.lightning && ticksInPhase % (200 / phase) == 0 && random.nextDouble() < 0.3) {
                performLightning();
            }
            updateFlyingBlocks();
        }
    }

    private static void performLightning() {
        if (phase < 3) return;
        double angle = random.nextDouble() * Math.PI * 2;
        // Phase 3 gives a ring from 10 to 40 blocks out, phase 5 from 10 to 60.
        double radius = 10 + random.nextDouble() * (phase * 10);
        int px = (int) (center.f_82479_ + Math.cos(angle) * radius);
        int pz = (int) (center.f_82481_ + Math.sin(angle) * radius);
        int py = currentLevel.m_5452_(Heightmap.Types.MOTION_BLOCKING, new BlockPos(px, 0, pz)).m_123342_();
        
        LightningBolt bolt = EntityType.f_20465_.m_20615_(currentLevel);
        if (bolt != null) {
            bolt.m_6027_(px, py, pz);
            currentLevel.m_7967_(bolt);
        }
    }

    private static void updateFlyingBlocks() {
        // Entries for which m_213877_ is true are dropped before the walk.
        trackedBlocks.removeIf(Entity::m_213877_);
        for (FallingBlockEntity fb : trackedBlocks) {
            // Squared speed above 0.5 means faster than about 0.71 blocks per tick.
            if (fb.m_20184_().m_82556_() > 0.5 && phase >= 4) {
                // Looks one block ahead on each horizontal axis by sign of motion: motion (0.6,
                // 0.2, -0.3) checks the block at offset (1, 0, -1).
                BlockPos pos = fb.m_20183_().m_7918_((int) Math.signum(fb.m_20184_().f_82479_), 0, (int) Math.signum(fb.m_20184_().f_82481_));
                BlockState state = currentLevel.m_8055_(pos);
                // Negative hardness is excluded, so unbreakable blocks survive. Only blocks softer
                // than 1.5 are smashed, and none that a shelter core protects.
                if (!state.m_60795_() && state.m_60800_(currentLevel, pos) < 1.5f && state.m_60800_(currentLevel, pos) >= 0
                        && !isProtectedByShelter(currentLevel, new Vec3(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()))) {
                    currentLevel.m_46961_(pos, true);
                    // Progress: "Natures Wrath"
                    blocksDestroyedCounter++;
                    // Once at 100, every further smash grants again.
                    if (blocksDestroyedCounter >= 100) {
                        for (Player p : currentLevel.m_6907_()) {
                            if (p instanceof ServerPlayer sp) HurricaneAdvancementHelper.grantAdvancement(sp, "natures_wrath");
                        }
                    }
                }
            }
        }
    }

    public static boolean isProtectedByShelter(Level level, Vec3 pos) {
        // Check live level for any active shelter core nearby
        BlockPos bp = new BlockPos((int)pos.f_82479_, (int)pos.f_82480_, (int)pos.f_82481_);
        // An 11 by 7 by 11 box, 847 positions, each checked with m_46749_ before its block entity
        // is read.
        int rad = 5;
        for (int x = -rad; x <= rad; x++) {
            for (int y = -3; y <= 3; y++) {
                for (int z = -rad; z <= rad; z++) {
                    BlockPos p = bp.m_7918_(x, y, z);
                    if (level.m_46749_(p)) {
                        BlockEntity be = level.m_7702_(p);
                        if (be instanceof StormShelterCoreBlockEntity sbe) {
                            if (sbe.isActive()) return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private static void performEntityPull() {
        if (phase < 3) return;
        // At phase 3 with multiplier 1, r is 45; the box is square, so corners farther than r are
        // dropped by the distance check below.
        double r = phase * 15 * Config.destructionRadiusMulti;
        AABB bounds = new AABB(center.f_82479_ - r, center.f_82480_ - 20, center.f_82481_ - r,
                               center.f_82479_ + r, center.f_82480_ + 100, center.f_82481_ + r);
        
        List<LivingEntity> entities = currentLevel.m_45976_(LivingEntity.class, bounds);
        for (LivingEntity e : entities) {
            // Sheltered entities skip the advancement checks as well as the push.
            if (isProtectedByShelter(currentLevel, e.m_20182_())) continue;

            // Squared 3D distance, so a height gap counts toward it.
            double distSq = e.m_20238_(center);
            
            if (e instanceof ServerPlayer sp) {
                // Storm Chaser progress
                if (Math.sqrt(distSq) < 15 && phase == 5) HurricaneAdvancementHelper.grantAdvancement(sp, "storm_chaser");
                // Eye of the storm progress
                if (Math.sqrt(distSq) < 5) HurricaneAdvancementHelper.grantAdvancement(sp, "eye_of_the_storm");
            }

            // Entities within 10 blocks of the centre, or beyond r, are left alone.
            if (distSq < 100 || distSq > r*r) continue;
            boolean isPlayer = e instanceof Player;
            if (isPlayer && !Config.playerPickup) continue;
            if (!isPlayer && !Config.mobPickup) continue;
            if (isPlayer && (((Player)e).m_7500_() || ((Player)e).m_5833_())) continue;

            Vec3 pos = e.m_20182_();
            double dx = center.f_82479_ - pos.f_82479_;
            double dz = center.f_82481_ - pos.f_82481_;
            // The angle points from the entity to the centre; adding 60 degrees turns the push
            // sideways so entities swirl rather than fall straight in.
            double angle = Math.atan2(dz, dx);
            double targetAngle = angle + Math.PI / 3;
            // At phase 4 with r = 60 and distance 20, force = 0.2 × (1 − 20/60) ≈ 0.133, giving a
            // sideways push of 0.267 and a lift of 0.333.
            double force = phase * 0.05 * (1.0 - Math.sqrt(distSq) / r);
            
            // In the inner half of r at phase 4+, entities get a doubled sideways push, an upward
            // 0.2+force, and, once off the ground, a flag for the landing checks.
            if (phase >= 4 && Math.sqrt(distSq) < r * 0.5) {
                e.m_20256_(e.m_20184_().m_82520_(Math.cos(targetAngle) * force * 2, 0.2 + force, Math.sin(targetAngle) * force * 2));
                if (isPlayer && !e.m_20096_()) e.getPersistentData().m_128379_("hurricane_lifted", true);
                else if (e.m_6095_() == EntityType.f_20555_ && !e.m_20096_()) e.getPersistentData().m_128379_("hurricane_chicken", true);
            } else {
                // Pull grows with distance: 40 blocks out on x adds 0.2 per call.
                e.m_20256_(e.m_20184_().m_82520_(dx * 0.005, 0, dz * 0.005));
            }

            e.f_19864_ = true;
            // The motion packet sends the new velocity straight to the player's client.
            if (e instanceof ServerPlayer sp) sp.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(e));
        }
    }

    private static void performBlockBreaking() {
        if (!Config.blockPickup || phase < 2) return;
        // Radii of 5, 10, 20 and 40 for phases 2 to 5, scaled by the multiplier.
        float baseRadius = phase == 2 ? 5.0f : (phase == 3 ? 10.0f : (phase == 4 ? 20.0f : 40.0f));
        int radius = (int) (baseRadius * Config.destructionRadiusMulti);
        // At phase 3 with performanceMode 0 the quota is 6 blocks per call.
        int blocksToPickUp = phase * (Config.performanceMode + 1) * 2;
        int pickedUp = 0;
        int attempts = 0;
        
        // The attempt cap bounds the work when few columns are loaded or eligible.
        while (pickedUp < blocksToPickUp && attempts < 100) {
            attempts++;
            // Random search within the radius
            int cx = (int) center.f_82479_;
            int cz = (int) center.f_82481_;
            // Picks x and z uniformly in [centre − radius, centre + radius].
            int x = cx + random.nextInt(radius * 2 + 1) - radius;
            int z = cz + random.nextInt(radius * 2 + 1) - radius;
            
            // The column must be loaded before the height lookup, which would load it.
            if (!currentLevel.m_46749_(new BlockPos(x, 0, z))) continue;
            BlockPos topPos = currentLevel.m_5452_(Heightmap.Types.WORLD_SURFACE, new BlockPos(x, 0, z));
            // The WORLD_SURFACE height is the first position above the surface, so one below it is
            // the top block.
            BlockPos pos = topPos.m_7495_();
            
            if (!currentLevel.m_46749_(pos)) continue;
            if (isProtectedByShelter(currentLevel, new Vec3(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()))) {
               // Safe harbor advancement
               if (phase == 5) {
                   for (Player p : currentLevel.m_6907_()) {
                       // Squared 100, so players within 10 blocks of the shielded block.
                       if (p.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) < 100) {
                           if (p instanceof ServerPlayer sp) HurricaneAdvancementHelper.grantAdvancement(sp, "safe_harbor");
                       }
                   }
               }
               continue;
            }

            BlockState state = currentLevel.m_8055_(pos);
            
            // Tree Pulling for higher phases
            if (phase >= 3 && state.m_204336_(BlockTags.f_13106_) && pickedUp < blocksToPickUp - 3) {
                ripTree(pos);
                pickedUp += 3;
                continue;
            }

            if (canPickUp(state, pos)) {
                // Fragility: harder blocks need higher phases
                float hardness = state.m_60800_(currentLevel, pos);
                // With canPickUp's limits this leaves phase 2 at hardness ≤ 0.5 and phase 3 below
                // 1.0.
                if (phase < 4 && hardness >= 1.0f) continue;

                spawnFallingBlock(pos, state, hardness);
                pickedUp++;
            }
        }
    }

    private static void ripTree(BlockPos root) {
        // Checks the root and the five blocks above it; a gap does not stop the scan.
        for (int y=0; y<6; y++) {
            BlockPos p = root.m_6630_(y);
            BlockState st = currentLevel.m_8055_(p);
            if (st.m_204336_(BlockTags.f_13106_) || st.m_204336_(BlockTags.f_13035_)) {
                // Hardness 0.5 gives a weight multiplier of 0.9.
                spawnFallingBlock(p, st, 0.5f);
            }
        }
    }

    private static boolean canPickUp(BlockState state, BlockPos pos) {
        if (state.m_60795_()) return false;
        if (!state.m_60819_().m_76178_()) return false; // No fluids
        float h = state.m_60800_(currentLevel, pos);
        // Negative hardness marks unbreakable blocks; at phase 5 no upper limit applies.
        if (h < 0) return false;
        
        // Phase requirements for separation
        if (phase == 2 && h > 0.5f) return false; // Phase 2: Basic decor (dirt, sand, leaves)
        if (phase == 3 && h > 2.0f) return false; // Phase 3: Structural (wood, stone, trunks)
        if (phase == 4 && h > 10.0f) return false; // Phase 4: Heavy (stone, ore)

        // These three block types are never picked up, whatever their hardness.
        if (state.m_60713_(Blocks.f_50080_)) return false;
        if (state.m_60713_(Blocks.f_50723_)) return false;
        if (state.m_60713_(Blocks.f_50724_)) return false;
        return true;
    }

    private static void spawnFallingBlock(BlockPos pos, BlockState state, float hardness) {
        FallingBlockEntity fb = FallingBlockEntity.m_201971_(currentLevel, pos, state);
        fb.f_31943_ = false;
        
        // Danger: Damage entities at high phases
        if (phase >= 3) {
            // Per-hit base damage of 2, 4 or 8 for phases 3, 4 and 5+.
            float baseDamage = (phase == 3) ? 2.0f : (phase == 4 ? 4.0f : 8.0f);
            fb.m_149656_(baseDamage, 40); // Max 40 damage (20 hearts)
        }
        
        double dx = pos.m_123341_() + 0.5 - center.f_82479_;
        double dz = pos.m_123343_() + 0.5 - center.f_82481_;
        double angle = Math.atan2(dz, dx);
        // The angle points outward from the centre; subtracting π/3 to π/4 turns the throw 45 to
        // 60 degrees.
        double targetAngle = angle - Math.PI / (3.0 + random.nextDouble());

        // Weight simulation: harder blocks move slower
        double weightMult = Math.max(0.2, 1.0 - (hardness / 5.0));
        double speed = (0.5 + phase * 0.3) * weightMult; 
        
        double vx = Math.cos(targetAngle) * speed + (random.nextDouble()-0.5)*0.2;
        double vz = Math.sin(targetAngle) * speed + (random.nextDouble()-0.5)*0.2;
        // At phase 3 and hardness 0.5, vy = (0.5 to 1.3) × 0.9 × 0.9, so from 0.405 to 1.053.
        double vy = (0.5 + random.nextDouble() * 0.8) * weightMult * (phase * 0.3);
        
        fb.m_20256_(new Vec3(vx, vy, vz));
    }
}
