/*
 * Tests the supercell storm through Host.command and world ticks. It covers the lightning count,
 * reach and rate by phase, and hail that hurts exposed entities but not covered ones. It also
 * covers snow placed and stacked on the terrain.
 */
package com.example.hurricanemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;
import standin.Host;

class SupercellTest extends GameTest {
    @Test
    void supercellStrikesHailsAndSnows() {
        Host.command("/supercell start phase3");
        // The start reply must be the first chat line, so nothing may be said before it.
        assertEquals("Started supercell phase 3", Host.player.chat.get(0));
        tick(200);
        // At phase 3, exactly 10 bolts strike in 200 ticks.
        assertEquals(10, joined(LightningBolt.class).size());
        // Each bolt falls within 101 blocks of x 0, z 0 on the ground plane.
        assertTrue(joined(LightningBolt.class).stream().allMatch(b -> Math.hypot(b.m_20185_(), b.m_20189_()) <= 101));
        assertTrue(Host.player.health < 20, "hail hurts the exposed player");
        // A one-element array lets the lambda below add to the count, since a captured local must
        // be effectively final.
        int[] snow = {0};
        // Counts the placed states of Blocks.f_50125_ across the terrain.
        level().terrain.forEachPlaced((pos, state) -> snow[0] += state.m_60713_(Blocks.f_50125_) ? 1 : 0);
        assertTrue(snow[0] > 0);
        Host.command("/supercell stop");
        assertFalse(SupercellServerManager.isActive());
    }

    @Test
    void lightningComesEvery60Or40TicksAtPhaseOneOrTwo() throws Exception {
        for (int phase = 1; phase <= 2; phase++) {
            newWorld();
            Host.command("/supercell start phase" + phase);
            tick(120);
            // Traced over 120 ticks: one bolt every 60 ticks gives 2 bolts at phase 1, and one
            // every 40 gives 3 at phase 2.
            assertEquals(phase == 1 ? 2 : 3, joined(LightningBolt.class).size(), "phase " + phase);
        }
    }

    @Test
    void hailSparesEntitiesUnderARoof() {
        set(0, -58, 0, Blocks.STONE);
        // The chicken at x 20 is in the open, while the block set at (0, -58, 0) is the roof this
        // test relies on to keep the player at full health.
        LivingEntity exposed = chicken(20, -60, 0);
        exposed.health = 1000;
        Host.command("/supercell start phase3");
        tick(200);
        assertEquals(20, Host.player.health);
        assertTrue(exposed.health < 1000);
    }

    @Test
    void snowLayersGrowUpToEight() {
        // Each column starts at 7 layers, one short of the 8 the test looks for.
        BlockState seven = Blocks.f_50125_.m_49966_().m_61124_(SnowLayerBlock.f_56581_, 7);
        for (int x = -10; x <= 10; x++) {
            // Fills a 21 x 21 square at y -60.
            for (int z = -10; z <= 10; z++) level().m_7731_(new BlockPos(x, -60, z), seven, 3);
        }
        Host.command("/supercell start phase3");
        tick(600);
        int[] full = {0};
        level().terrain.forEachPlaced((pos, state) -> full[0] += state.m_60713_(Blocks.f_50125_) && state.m_61143_(SnowLayerBlock.f_56581_) == 8 ? 1 : 0);
        // Passes once at least one placed state has reached 8 layers after 600 ticks.
        assertTrue(full[0] > 0);
    }
}
