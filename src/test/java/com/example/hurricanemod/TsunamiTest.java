/*
 * Tests the tsunami: its water wall, how far the wall has moved after a few ticks, and which
 * blocks it keeps or replaces. It also covers the wall's push on entities, the direction words it
 * accepts, and the ticks at which its phase rises.
 */
package com.example.hurricanemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Host;

class TsunamiTest extends GameTest {
    @Test
    void waterWallAdvancesReplacingAirAndWeakBlocksAndPushesEntities() {
        set(0, -60, -4, Blocks.STONE);
        set(1, -60, -4, Blocks.f_49992_);
        // North is negative z, so the chicken at z -20 lies ahead of the wall.
        LivingEntity chicken = chicken(0, -60, -20);
        Host.command("/tsunami start north");
        assertEquals("Started tsunami moving north", Host.player.chat.get(0));
        // After 8 ticks the wall has reached z -4 but not z -6.
        tick(8);
        for (int x = -25; x <= 25; x++) {
            // Each tile on x -25..25 at z -4 holds water except x 0, where the stone set above
            // remains. The block at x 1 has been replaced.
            if (x != 0) assertTrue(state(x, -60, -4).m_60713_(Blocks.f_49990_), "water at x " + x);
        }
        assertTrue(state(0, -60, -4).m_60713_(Blocks.STONE));
        // The wall is 51 blocks wide: x 26 and x -26 stay air.
        assertTrue(state(26, -60, -4).m_60795_() && state(-26, -60, -4).m_60795_());
        // Water also fills y -61, while the Blocks.f_50752_ at y -64 stays.
        assertTrue(state(5, -61, -4).m_60713_(Blocks.f_49990_) && state(5, -64, -4).m_60713_(Blocks.f_50752_));
        assertTrue(state(0, -60, -6).m_60795_(), "the wall has not reached z -6 yet");
        // A z motion below -1 is a strong push north.
        assertTrue(chicken.m_20184_().f_82481_ < -1, "pushed north");
        Host.command("/tsunami status");
        assertEquals("Tsunami Phase 1", Host.player.chat.get(Host.player.chat.size() - 1));
    }

    @Test
    void directionWordsSetTheWayAndAnyOtherWordStartsNothing() throws Exception {
        // The words are in mixed case, so direction matching must ignore letter case.
        String[] words = {"north", "South", "EAST", "west"};
        // The tile expected to hold water after 4 ticks for each word: north (0, -2), south (0,
        // 2), east (2, 0), west (-2, 0).
        int[][] water = {{0, -2}, {0, 2}, {2, 0}, {-2, 0}};
        for (int i = 0; i < words.length; i++) {
            newWorld();
            Host.command("/tsunami start " + words[i]);
            tick(4);
            assertTrue(state(water[i][0], -60, water[i][1]).m_60713_(Blocks.f_49990_), words[i]);
        }
        newWorld();
        Host.command("/tsunami start up");
        // Any other word gets this reply and starts no tsunami.
        assertEquals("Invalid direction. Use north, south, east, or west.", Host.player.chat.get(0));
        assertFalse(TsunamiServerManager.isActive());
    }

    @Test
    void phaseRisesEvery1200TicksUpToThree() {
        Config.blockPickup = false;
        Host.command("/tsunami start east");
        // Traced: phase 1 at tick 1199, phase 2 at 1200, and phase 3 by 3600.
        tick(1199);
        assertEquals(1, TsunamiServerManager.getPhase());
        tick(1);
        assertEquals(2, TsunamiServerManager.getPhase());
        tick(2400);
        assertEquals(3, TsunamiServerManager.getPhase());
    }
}
