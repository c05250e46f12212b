package com.example.hurricanemod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;
import standin.Host;

class StormCommandTest extends GameTest {
    @Test
    void helpListsEveryStormCommand() {
        Host.command("/storm help");
        assertEquals(List.of("Storm Commands:", "/storm list | stopall | help", "/hurricane start | stop | status",
                "/tornado start | stop | status", "/tsunami start <dir> | stop | status",
                "/supercell start | stop | status", "/sandstorm start | stop | status"), Host.player.chat);
    }
}
