/*
 * Tests the tornado: how its effect on entities changes with their distance from it, and its
 * status replies. It also checks how lifting of blocks, the player and mobs follows the floor
 * block, Config.blockPickup, creative mode and Config.mobPickup.
 */
package com.example.hurricanemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.Host;

class TornadoTest extends GameTest {
    @Test
    void tornadoLiftsBlocksAndSpinsOrPullsEntitiesNearItsFunnel() {
        // Chickens at x 3, 9 and 20 on the z 0 line cover the inner zone, the outer zone and the
        // range beyond both.
        LivingEntity inner = chicken(3, -60, 0), outer = chicken(9, -60, 0), beyond = chicken(20, -60, 0);
        Host.command("/tornado start phase2");
        Host.command("/tornado status");
        assertEquals(java.util.List.of("Started tornado phase 2", "Tornado Phase 2"), Host.player.chat);
        // Two ticks are enough for lifted blocks and entity motion to show.
        tick(2);
        assertFalse(joined(FallingBlockEntity.class).isEmpty());
        // The inner chicken must be thrown upward at more than 0.5 blocks per tick.
        assertTrue(inner.m_20184_().f_82480_ > 0.5, "the inner half is lifted");
        // The outer chicken moves toward x 0 (negative x) and upward.
        assertTrue(outer.m_20184_().f_82479_ < 0 && outer.m_20184_().f_82480_ > 0, "the outer half is pulled in");
        // The chicken at x 20 must keep the same motion as Vec3.f_82478_, compared by its text
        // form.
        assertEquals(Vec3.f_82478_.toString(), beyond.m_20184_().toString());
        Host.command("/tornado stop");
        Host.command("/tornado status");
        // After stop, status gives the no-tornado reply as the last chat line.
        assertEquals("No active tornado.", Host.player.chat.get(Host.player.chat.size() - 1));
        assertFalse(TornadoServerManager.isActive());
    }

    @Test
    void tornadoNeverLiftsBedrockAndFollowsThePickupSettings() throws Exception {
        // Four cases: 0 lays a floor of Blocks.f_50752_, 1 turns block pickup off, 2 makes the
        // player creative, and 3 turns mob pickup off.
        for (int c = 0; c < 4; c++) {
            newWorld();
            if (c == 0) floor(Blocks.f_50752_, 15);
            Config.blockPickup = c != 1;
            Host.player.creative = c == 2;
            Config.mobPickup = c != 3;
            LivingEntity chicken = chicken(0, -60, 3);
            Host.command("/tornado start phase3");
            tick(2);
            // Traced: blocks fly only in cases 2 and 3, the player rises in every case but 2, and
            // the chicken rises in every case but 3.
            assertEquals(c > 1, !joined(FallingBlockEntity.class).isEmpty(), "blocks, case " + c);
            assertEquals(c != 2, Host.player.m_20184_().f_82480_ > 0, "player, case " + c);
            assertEquals(c != 3, chicken.m_20184_().f_82480_ > 0, "mob, case " + c);
        }
    }
}
