/*
 * Checks what a running hurricane does to the server world: it throws surface blocks as falling
 * entities, pulls and lifts mobs and the player, rises in phase over time, brings lightning, and
 * smashes blocks with flying blocks. It also checks the advancements these grant. Most tests set
 * Config and a phase, tick a fixed count, and then inspect entity motion, block states or the
 * entities recorded in joined since newWorld. Loop tests call newWorld for each case, so settings
 * and storms never carry over.
 */
package com.example.hurricanemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import org.junit.jupiter.api.Test;
import standin.Host;

class HurricaneWorldTest extends GameTest {
    /**
     * Only horizontal motion counts as moved, so an entity that only falls or rises is not treated
     * as pulled.
     */
    private static boolean moved(Entity entity) {
        return entity.m_20184_().f_82479_ != 0 || entity.m_20184_().f_82481_ != 0;
    }

    @Test
    void hurricaneThrowsSurfaceBlocksAndPullsMobs() {
        LivingEntity chicken = chicken(30, -60, 0);
        Host.command("/hurricane start phase3");
        tick(10);
        List<FallingBlockEntity> thrown = joined(FallingBlockEntity.class);
        assertFalse(thrown.isEmpty());
        // The chicken starts 30 blocks out along positive x, so a negative x velocity means it is
        // drawn toward the centre at the origin.
        assertTrue(chicken.m_20184_().f_82479_ < 0, "pulled toward the centre");
        tick(100);
        // At least one block thrown in the first 10 ticks must have landed within the next 100.
        assertTrue(thrown.stream().anyMatch(Entity::m_213877_), "thrown blocks land");
    }

    @Test
    void phaseRisesEvery6000TicksUpToFive() {
        Config.blockPickup = false;
        Config.playerPickup = false;
        Host.command("/hurricane start phase4");
        // Phase 4 holds for 5999 ticks and becomes 5 on tick 6000, which is 300s at 20 ticks a
        // second. The 6000 further ticks at the end show that phase 5 is the cap.
        tick(5999);
        assertEquals(4, HurricaneServerManager.getPhase());
        Vec3 centre = HurricaneServerManager.getCenter();
        // The player stands at the centre on the tick phase 5 begins, and category_5 must be
        // granted then.
        Host.player.m_6027_(centre.f_82479_, centre.f_82480_, centre.f_82481_);
        tick(1);
        assertEquals(5, HurricaneServerManager.getPhase());
        assertTrue(granted("category_5"));
        tick(6000);
        assertEquals(5, HurricaneServerManager.getPhase());
    }

    @Test
    void pickupHardnessIsCappedByPhaseAndObsidianNeverFlies() throws Exception {
        // Each row is {phase, floor block, whether anything is thrown}. Stone stays put at phase 3
        // and is thrown at phase 4. The block in the last two rows stays down at both phase 4 and
        // phase 5.
        Object[][] cases = {{2, Blocks.f_50440_, false}, {2, Blocks.f_49992_, true}, {3, Blocks.STONE, false},
                {3, Blocks.OAK_LOG, true}, {4, Blocks.STONE, true}, {4, Blocks.f_50080_, false}, {5, Blocks.f_50080_, false}};
        for (Object[] c : cases) {
            newWorld();
            // The 45-block floor makes the row's block the surface under the storm, so the
            // thrown-or-not result reflects that block.
            floor((Block) c[1], 45);
            Host.command("/hurricane start phase" + c[0]);
            tick(10);
            assertEquals(c[2], !joined(FallingBlockEntity.class).isEmpty(), "phase " + c[0] + " on " + c[1]);
        }
    }

    @Test
    void pullReachesPhaseTimes15TimesDestructionRadiusAndFollowsThePickupSettings() throws Exception {
        // Case 0 uses the defaults, 1 a radius multiplier of 1.2, 2 a creative player, 3 player
        // pickup off, and 4 mob pickup off.
        for (int c = 0; c < 5; c++) {
            newWorld();
            Config.destructionRadiusMulti = c == 1 ? 1.2f : 1.0f;
            Host.player.creative = c == 2;
            Config.playerPickup = c != 3;
            Config.mobPickup = c != 4;
            Host.command("/hurricane start phase3");
            Host.player.m_6027_(-30, -60, 0);
            // At phase 3 the pull reaches 3 × 15 × multiplier blocks, which is 45 by default and
            // 54 at 1.2. The chicken at 30 is therefore pulled whenever mob pickup is on, and the
            // one at 50 only in case 1.
            LivingEntity near = chicken(30, -60, 0), far = chicken(0, -60, 50);
            tick(4);
            assertEquals(c != 4, moved(near), "mob within 45 blocks, case " + c);
            assertEquals(c == 1, moved(far), "mob at 50 blocks, case " + c);
            // Creative mode (case 2) and player pickup off (case 3) both leave the player unmoved.
            assertEquals(c != 2 && c != 3, moved(Host.player), "player, case " + c);
            assertTrue(Host.player.m_20184_().f_82480_ <= 0 && near.m_20184_().f_82480_ <= 0, "no lift below phase 4");
        }
    }

    @Test
    void innerHalfIsLiftedFromPhaseFourAndLandingGrantsAirborneAndChickenRescue() {
        Config.blockPickup = false;
        Host.command("/hurricane start phase4");
        // The player and the chicken are each 20 blocks from the centre. That is inside the inner
        // half (30 blocks) of phase 4's 4 × 15 = 60-block reach, so both must gain upward
        // velocity.
        Host.player.m_6027_(20, -60, 0);
        LivingEntity chicken = chicken(0, -60, 20);
        tick(4);
        assertTrue(Host.player.m_20184_().f_82480_ > 0 && chicken.m_20184_().f_82480_ > 0);
        tick(4);
        // After the stop both come down, and the 100 ticks give time for the landing that grants
        // airborne and chicken_rescue.
        Host.command("/hurricane stop");
        tick(100);
        assertTrue(granted("airborne"));
        assertTrue(granted("chicken_rescue"));
    }

    @Test
    void lightningStrikesFromPhaseThreeOnlyWhenEnabled() throws Exception {
        // Case 0 is phase 2 with lightning on, case 1 is phase 5 with it on, and case 2 is phase 5
        // with it off. Only case 1 may spawn a bolt in 1200 ticks.
        for (int c = 0; c < 3; c++) {
            newWorld();
            Config.blockPickup = false;
            Config.lightning = c != 2;
            Host.command(c == 0 ? "/hurricane start phase2" : "/hurricane start phase5");
            tick(1200);
            assertEquals(c == 1, !joined(LightningBolt.class).isEmpty(), "case " + c);
        }
    }

    @Test
    void flyingBlocksSmashBlocksSofterThanTheStormAllows() throws Exception {
        // Rows are {start command, target block, whether it breaks}. Phase 4 breaks the first
        // block but not stone, phase 3 breaks neither, and the tornado breaks stone but not the
        // last block.
        Object[][] cases = {{"/hurricane start phase4", Blocks.f_50493_, true}, {"/hurricane start phase4", Blocks.STONE, false},
                {"/hurricane start phase3", Blocks.f_50493_, false}, {"/tornado start", Blocks.STONE, true},
                {"/tornado start", Blocks.f_50080_, false}};
        for (Object[] c : cases) {
            newWorld();
            Config.blockPickup = false;
            Host.command((String) c[0]);
            set(5, -60, 0, (Block) c[1]);
            set(5, -59, 0, (Block) c[1]);
            set(3, -60, 0, Blocks.f_50493_);
            set(3, -59, 0, Blocks.f_49992_);
            // A falling block at (3, -59, 0) is given motion (1, 0, 0), toward the two-block
            // target column at x = 5. One tick later the upper target must be air exactly when the
            // row expects a break.
            FallingBlockEntity.m_201971_(level(), new BlockPos(3, -59, 0), Blocks.f_49992_.m_49966_()).m_20256_(new Vec3(1, 0, 0));
            tick(1);
            assertEquals(c[2], state(5, -59, 0).m_60795_(), c[0] + " against " + c[1]);
        }
    }

    @Test
    void naturesWrathNeedsTheSmashingOfPhaseFour() throws Exception {
        Host.command("/hurricane start phase3");
        tick(600);
        // Phase 3 must not grant natures_wrath in 600 ticks, while phase 5 must, since smashing
        // needs phase 4 or above.
        assertFalse(granted("natures_wrath"));
        newWorld();
        Host.command("/hurricane start phase5");
        tick(600);
        assertTrue(granted("natures_wrath"));
    }

    @Test
    void theCentreGrantsEyeOfTheStormAndAtPhaseFiveStormChaser() throws Exception {
        Host.command("/hurricane start phase3");
        tick(4);
        // The storm starts at the player's spot, so the player is in the centre. Phase 3 grants
        // only eye_of_the_storm, and the restart at phase 5 adds storm_chaser.
        assertTrue(granted("eye_of_the_storm"));
        assertFalse(granted("storm_chaser"));
        Host.command("/hurricane start phase5");
        tick(4);
        assertTrue(granted("storm_chaser"));
    }

    @Test
    void tenFiresPlacedDuringAHurricaneGrantForestFire() {
        for (int i = 0; i < 15; i++) {
            // The storm starts before the sixth fire, so fires 1 to 5 do not count. The tenth
            // counted fire is the fifteenth placed (i = 14), and forest_fire must appear exactly
            // then.
            if (i == 5) Host.command("/hurricane start");
            BlockPos pos = new BlockPos(i, -60, 3);
            level().m_7731_(pos, Blocks.f_50083_.m_49966_(), 3);
            // Each fire is both set in the level and posted as a place event from the player.
            MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(Host.player, Blocks.f_50083_.m_49966_()));
            assertEquals(i >= 14, granted("forest_fire"), "after fire " + (i + 1));
        }
    }
}
