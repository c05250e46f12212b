/*
 * Drives the /hurricane command tree and checks its chat replies, the server manager state the
 * commands change, the saved config file, and the permission level that each storm root requires.
 * Replies are read from the end of the player's chat list through lastChat, so each check must
 * come straight after the command it belongs to.
 */
package com.example.hurricanemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.Host;

class HurricaneCommandTest extends GameTest {
    private static String lastChat() {
        return Host.player.chat.get(Host.player.chat.size() - 1);
    }

    @Test
    void startAndSummonBeginAHurricaneThatTheClientShows() {
        Host.command("/hurricane start phase3");
        // A bare start is placed at the player, who stands at (0, -60, 0).
        assertEquals("Started hurricane at phase 3 at (0.0, -60.0, 0.0)", lastChat());
        assertTrue(granted("the_calm_before"));
        tick(1);
        assertFalse(clientLevel().particles.isEmpty(), "the client's hurricane is active at the player");

        Host.command("/hurricane summon 100 70 -20");
        assertEquals("Started hurricane at phase 1 at (100.0, 70.0, -20.0)", lastChat());
        // summon with no phase starts at phase 1 and replaces the phase-3 storm.
        assertEquals(1, HurricaneServerManager.getPhase());
        Host.command("/hurricane track");
        // From the player at (0, -60, 0) to (100, 70, -20) the distance is sqrt(100² + 130² + 20²)
        // = sqrt(27300) ≈ 165.2, shown to one decimal.
        assertEquals("Hurricane is 165.2 blocks away at [100, 70, -20].", lastChat());
    }

    @Test
    void stopStatusAndTrackReportTheStorm() {
        Host.command("/hurricane start phase2");
        tick(100);
        for (int i = 1; i <= 10; i++) {
            Host.command("/hurricane status");
            // Only the tenth status check grants weatherman, so the first nine must leave it
            // ungranted.
            assertEquals(i == 10, granted("weatherman"), "weatherman comes with the 10th status check");
        }
        // size() - 2 skips the single line that follows the tenth status reply. After 100 ticks,
        // 5s of phase 2's 300s have passed, which leaves 295s.
        assertEquals("Hurricane Phase 2. Time remaining in phase: 295s", Host.player.chat.get(Host.player.chat.size() - 2));

        Host.command("/hurricane stop");
        assertEquals("Hurricane stopped cleanly.", lastChat());
        // Cleared before ticking, so only particles spawned after the stop would be counted.
        clientLevel().particles.clear();
        tick(5);
        assertTrue(clientLevel().particles.isEmpty(), "the client's hurricane stopped");
        Host.command("/hurricane status");
        assertEquals("No active hurricane.", lastChat());
        Host.command("/hurricane track");
        assertEquals("No active hurricane.", lastChat());
    }

    @Test
    void speedIsSavedAndScalesTheDrift() throws Exception {
        Host.command("/hurricane start");
        Vec3 before = HurricaneServerManager.getCenter();
        tick(1);
        // The centre's displacement over one tick at normal speed is the baseline for the fast and
        // slow checks below.
        double normalStep = HurricaneServerManager.getCenter().m_82554_(before);

        Host.command("/hurricane speed fast");
        assertEquals("Set hurricane speed to fast", lastChat());
        // Fast is saved to the config file as the number 2; the default of 1 is normal.
        assertTrue(Files.readString(gameDir.resolve("config/hurricanemod.json")).contains("\"hurricaneSpeed\": 2"));
        before = HurricaneServerManager.getCenter();
        tick(1);
        // Fast moves 1.5 times the normal step and slow moves 0.5 times it, with a 1e-9 tolerance
        // that allows only rounding error.
        assertEquals(normalStep * 1.5, HurricaneServerManager.getCenter().m_82554_(before), 1e-9);

        Host.command("/hurricane speed slow");
        before = HurricaneServerManager.getCenter();
        tick(1);
        assertEquals(normalStep * 0.5, HurricaneServerManager.getCenter().m_82554_(before), 1e-9);
    }

    @Test
    void everyRootCommandNeedsPermissionLevelTwo() {
        List<String> answers = new ArrayList<>();
        // Each root is run from a level-1 source and from a level-2 source, and only level 2 may
        // get past the "Unknown or incomplete command" reply.
        for (int permission : new int[] {1, 2}) {
            CommandSourceStack source = new CommandSourceStack(level(), new Vec3(0, -60, 0), permission, null,
                    message -> answers.add(message.getString()));
            for (String root : List.of("hurricane", "tornado", "tsunami", "supercell", "sandstorm", "storm")) {
                answers.clear();
                // storm is probed with list and the other roots with status.
                Host.server.runCommand(source, root + (root.equals("storm") ? " list" : " status"));
                assertEquals(permission == 2, !answers.get(0).startsWith("Unknown or incomplete command"), root + " at level " + permission);
            }
        }
        // A level-1 source that discards its replies must not be able to start a hurricane either.
        Host.server.runCommand(new CommandSourceStack(level(), Vec3.f_82478_, 1, null, message -> { }), "hurricane start");
        assertFalse(HurricaneServerManager.isActive());
    }
}
