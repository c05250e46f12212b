/*
 * Tests the anemometer and barometric sensor blocks against a running hurricane. use returns the
 * chat line that using a block adds, signal asks the block for its redstone power upward, and
 * soundAt looks for a sound played at a block's centre. Power, the reported direction and the
 * warning sounds all follow the block's distance from the storm centre at the origin.
 */
package com.example.hurricanemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.hurricanemod.blocks.AnemometerBlock;
import com.example.hurricanemod.blocks.BarometricSensorBlock;
import com.example.hurricanemod.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.Host;

class SensorTest extends GameTest {
    private static String use(int x, int z) {
        BlockPos pos = new BlockPos(x, -60, z);
        BlockState state = level().m_8055_(pos);
        // The chat size before the call is the index of the first line the block adds, so earlier
        // lines do not get in the way.
        int answer = Host.player.chat.size();
        state.getBlock().m_6227_(state, level(), pos, Host.player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.f_82478_, pos));
        return Host.player.chat.get(answer);
    }

    private static int signal(int x, int z) {
        BlockPos pos = new BlockPos(x, -60, z);
        BlockState state = level().m_8055_(pos);
        return state.getBlock().m_6378_(state, level(), pos, Direction.UP);
    }

    private static boolean soundAt(int x, int z, String name) {
        // Sounds are placed at block centres, which is why x and z are compared with 0.5 added.
        return level().sounds.stream().anyMatch(s -> s.name().equals(name) && s.x() == x + 0.5 && s.z() == z + 0.5);
    }

    @Test
    void anemometerReadsTheHurricaneAndPowersRedstone() {
        Config.blockPickup = false;
        set(120, -60, 0, ModRegistry.ANEMOMETER.get());
        // With no storm the anemometer reports 5km/h.
        assertEquals("\u00a7b[Anemometer] \u00a7fClear skies. Wind Speed: 5km/h.", use(120, 0));
        Host.command("/hurricane start phase3");
        tick(20);
        // A block 120 blocks from a phase-3 storm stores POWER 9.
        assertEquals(9, level().m_8055_(new BlockPos(120, -60, 0)).m_61143_(AnemometerBlock.POWER));
        // The distance may read 110 to 129 because the centre drifts during the 20 ticks, and a
        // block at positive x reports the storm as West.
        assertTrue(use(120, 0).matches("\u00a7b\\[Anemometer] \u00a7fHurricane Phase 3, Wind Speed: 120km/h, Dist: 1[12]\\d blocks West"));
        assertTrue(granted("reading_the_wind"));
        assertTrue(soundAt(120, 0, "minecraft:entity.minecart.riding"));
    }

    @Test
    void anemometerPowerAndDirectionFollowDistance() {
        Config.blockPickup = false;
        // Rows are {x, z, expected power}. 20 blocks gives 15, 150 gives 8, 250 gives 6 and 320
        // gives 0. Each direction names where the storm lies from the block, with negative z as
        // North.
        int[][] places = {{20, 0, 15}, {-250, 0, 6}, {0, 150, 8}, {0, -320, 0}};
        String[] directions = {"West", "East", "North", "South"};
        for (int[] p : places) set(p[0], -60, p[1], ModRegistry.ANEMOMETER.get());
        Host.command("/hurricane start phase3");
        tick(20);
        for (int i = 0; i < places.length; i++) {
            assertEquals(places[i][2], signal(places[i][0], places[i][1]), "power at " + places[i][0] + " " + places[i][1]);
            assertTrue(use(places[i][0], places[i][1]).endsWith(" " + directions[i]));
        }
        assertTrue(soundAt(20, 0, "minecraft:entity.minecart.riding"));
        // The block at 20 blocks hears the wind and the block at 250 does not.
        assertFalse(soundAt(-250, 0, "minecraft:entity.minecart.riding"), "no wind sound beyond 150 blocks");
    }

    @Test
    void barometricSensorPowersByPhaseWithin200BlocksAndWarnsPlayersNearby() {
        Config.blockPickup = false;
        set(5, -60, 0, ModRegistry.BAROMETRIC_SENSOR.get());
        set(195, -60, 0, ModRegistry.BAROMETRIC_SENSOR.get());
        set(205, -60, 0, ModRegistry.BAROMETRIC_SENSOR.get());
        // Before any storm, a sensor gives no power and first_warning is not granted.
        tick(20);
        assertEquals(0, signal(5, 0));
        assertFalse(granted("first_warning"));
        Host.command("/hurricane start phase4");
        tick(20);
        // Phase 4 gives power 12 at both 5 and 195 blocks, while 205 lies past the 200-block reach
        // and gives 0.
        assertEquals(12, level().m_8055_(new BlockPos(5, -60, 0)).m_61143_(BarometricSensorBlock.POWER));
        assertEquals(12, signal(195, 0));
        assertEquals(0, signal(205, 0));
        assertTrue(granted("first_warning"));
        // The bell warning must be heard at the nearest sensor within 40 more ticks.
        tick(40);
        assertTrue(soundAt(5, 0, "minecraft:block.note_block.bell"));
    }
}
