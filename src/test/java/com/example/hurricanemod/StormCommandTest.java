/*
 * Checks the /storm commands and the phase timers of three storms, reading replies from
 * Host.player.chat. The first test starts all five storms, lists them, stops them all and reads
 * the help text. The second starts each of three storms at phase 2 in a new world and ticks
 * through the phase changes.
 */
package com.example.hurricanemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;
import java.util.function.IntSupplier;

import org.junit.jupiter.api.Test;
import standin.Host;

class StormCommandTest extends GameTest {
    @Test
    void listStopallAndHelpCoverEveryStorm() {
        // This first list runs while nothing is active; its reply is cleared below and never
        // checked.
        Host.command("/storm list");
        Host.command("/hurricane start phase2");
        Host.command("/tornado start phase3");
        Host.command("/tsunami start west");
        Host.command("/supercell start");
        Host.command("/sandstorm start phase2");
        Host.player.chat.clear();
        Host.command("/storm list");
        Host.command("/storm stopall");
        Host.command("/storm list");
        // The replies must come in exactly this order. The tsunami and the supercell, started
        // without a phase, are listed as Phase 1.
        assertEquals(List.of("Active Storms:", "- Hurricane (Phase 2)", "- Tornado (Phase 3)", "- Tsunami (Phase 1)",
                "- Supercell (Phase 1)", "- Sandstorm (Phase 2)", "All storms stopped.", "Active Storms:", "None."), Host.player.chat);
        // stopall must end each of the five managers, not only empty the list.
        assertFalse(HurricaneServerManager.isActive() || TornadoServerManager.isActive() || TsunamiServerManager.isActive()
                || SupercellServerManager.isActive() || SandstormServerManager.isActive());
        Host.player.chat.clear();
        Host.command("/storm help");
        assertEquals(List.of("Storm Commands:", "/storm list | stopall | help", "/hurricane start | stop | status",
                "/tornado start | stop | status", "/tsunami start <dir> | stop | status",
                "/supercell start | stop | status", "/sandstorm start | stop | status"), Host.player.chat);
    }

    @Test
    void tornadoSupercellAndSandstormRiseAPhaseEvery2400TicksUpToThree() throws Exception {
        List<String> storms = List.of("tornado", "supercell", "sandstorm");
        // The indexes line up with storms, so phases.get(i) reads the phase of the storm started
        // in round i.
        List<IntSupplier> phases = List.of(TornadoServerManager::getPhase, SupercellServerManager::getPhase, SandstormServerManager::getPhase);
        for (int i = 0; i < storms.size(); i++) {
            newWorld();
            Config.blockPickup = false;
            Host.command("/" + storms.get(i) + " start phase2");
            // Traced: phase 2 at tick 2399, phase 3 at 2400, and still 3 at 4800.
            tick(2399);
            assertEquals(2, phases.get(i).getAsInt(), storms.get(i));
            tick(1);
            assertEquals(3, phases.get(i).getAsInt(), storms.get(i));
            tick(2400);
            assertEquals(3, phases.get(i).getAsInt(), storms.get(i));
        }
    }
}
