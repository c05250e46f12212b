package com.example.hurricanemod;

import java.nio.file.Path;

import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

/**
 * Starts the mod through the stand-in's loader, as the console does, in a game dir of its own, and
 * gives every test a new world with no storm running.
 */
abstract class GameTest {
    @TempDir
    static Path gameDir;

    @BeforeEach
    void startGame() throws Exception {
        System.setProperty("standin.gameDir", gameDir.toString());
        Host.start(Dist.CLIENT);
        Host.command("/storm stopall");
        Host.player.chat.clear();
    }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) Host.tick();
    }
}
