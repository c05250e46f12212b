/*
 * Starts the game as a dedicated server, where no client Minecraft instance exists. It checks that
 * a hurricane still runs and reports its status there. It also checks that posting a
 * video-settings screen init event adds no widgets on that side.
 */
package com.example.hurricanemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.VideoSettingsScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

class DedicatedServerTest {
    @TempDir
    static Path gameDir;

    @Test
    void dedicatedServerRunsStormsWithoutTheVideoSettingsHook() throws Exception {
        System.setProperty("standin.gameDir", gameDir.toString());
        Host.start(Dist.DEDICATED_SERVER);
        assertNull(Minecraft.m_91087_());
        Host.command("/hurricane start phase3");
        // Phase 3 lasts 300s, so after 40 ticks (2s at 20 ticks a second) the status below reports
        // 298s remaining.
        for (int i = 0; i < 40; i++) Host.tick();
        Host.command("/hurricane status");
        assertEquals("Hurricane Phase 3. Time remaining in phase: 298s", Host.player.chat.get(Host.player.chat.size() - 1));

        VideoSettingsScreen screen = new VideoSettingsScreen(null);
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen));
        // An empty widget list shows that the settings-button hook did not act on the server side.
        assertTrue(screen.getWidgets().isEmpty());
    }
}
