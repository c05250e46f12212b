/*
 * Drives the mod's settings screen the way a player would. openSettings opens a
 * VideoSettingsScreen through the client and presses its "Hurricane Mod Settings" button. press
 * and slide then find a widget on the current screen by the start of its label, act on it, and
 * return its label afterwards. The tests check each label change, the JSON file and Config statics
 * that are saved, that Done returns to the same video screen, that Reset to Defaults reopens the
 * screen, and that a SyncConfigPacket changes the server's settings at permission level 2 but not
 * at level 0.
 */
package com.example.hurricanemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.hurricanemod.client.HurricaneSettingsScreen;
import com.example.hurricanemod.network.NetworkHandler;
import com.example.hurricanemod.network.SyncConfigPacket;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.VideoSettingsScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class SettingsScreenTest extends GameTest {
    /**
     * Compared with list equality, so both the order in which the screen returns its widgets and
     * the count of eleven must match. These are also the labels a reset must bring back.
     */
    private static final List<String> DEFAULT_LABELS = List.of("Performance: High", "Max Particles: 200", "Block Pickup: ON",
            "Player Pickup: ON", "Mob Pickup: ON", "Lightning: ON", "Sound Volume: 100%", "Hurricane Speed: Normal",
            "Destruction Radius: 1.0x", "Reset to Defaults", "Done");

    /**
     * Reads whatever screen the client singleton has open, so each helper below acts on the screen
     * that is current when it is called.
     */
    private static Screen screen() { return Minecraft.m_91087_().screen; }

    private static AbstractWidget widget(String label) {
        // Matches by prefix, so "Performance" finds "Performance: High" whatever its value. The
        // first match wins, and a missing label fails the test through orElseThrow.
        return screen().getWidgets().stream().filter(w -> w.getMessage().getString().startsWith(label)).findFirst().orElseThrow();
    }

    private static String press(String label) {
        AbstractWidget widget = widget(label);
        ((Button) widget).onPress();
        // The label is read after onPress, so it shows the new value. A widget that is not a
        // Button fails with a ClassCastException.
        return widget.getMessage().getString();
    }

    private static String slide(String label, double value) {
        AbstractWidget widget = widget(label);
        ((AbstractSliderButton) widget).setValue(value);
        // setValue clamps the value to 0..1 and applies it only when it changed, but it refreshes
        // the message every time. The returned label therefore shows the slider's value, e.g. 1
        // gives "Max Particles: 500".
        return widget.getMessage().getString();
    }

    private static List<String> labels() {
        return screen().getWidgets().stream().map(w -> w.getMessage().getString()).toList();
    }

    private static VideoSettingsScreen openSettings() {
        VideoSettingsScreen video = new VideoSettingsScreen(null);
        // setScreen initialises the screen at 427 x 240 and then posts ScreenEvent.Init.Post. The
        // button pressed next must be on the video screen after that.
        Minecraft.m_91087_().m_91152_(video);
        press("Hurricane Mod Settings");
        // Returned so that a test can check that Done comes back to this same instance.
        return video;
    }

    @Test
    void settingsOpenFromVideoSettingsAndEachControlChangesAndSavesItsSetting() throws Exception {
        VideoSettingsScreen video = openSettings();
        assertTrue(screen() instanceof HurricaneSettingsScreen);
        assertEquals(DEFAULT_LABELS, labels());
        // One press moves Performance from High to Ultra, which the saved JSON below stores as 3.
        assertEquals("Performance: Ultra", press("Performance"));
        assertEquals("Max Particles: 500", slide("Max Particles", 1));
        assertEquals("Block Pickup: OFF", press("Block Pickup"));
        assertEquals("Player Pickup: OFF", press("Player Pickup"));
        assertEquals("Mob Pickup: OFF", press("Mob Pickup"));
        assertEquals("Lightning: OFF", press("Lightning"));
        assertEquals("Sound Volume: 50%", slide("Sound Volume", 0.5));
        assertEquals("Hurricane Speed: Fast", press("Hurricane Speed"));
        assertEquals("Destruction Radius: 3.0x", slide("Destruction Radius", 1));
        JsonObject saved = JsonParser.parseString(Files.readString(gameDir.resolve("config/hurricanemod.json"))).getAsJsonObject();
        // Compared as a string, so key order and number forms count: Ultra is 3, Fast is 2, 50% is
        // 50, and the radius keeps its decimal as 3.0.
        assertEquals("{\"performanceMode\":3,\"maxParticles\":500,\"blockPickup\":false,\"playerPickup\":false,\"mobPickup\":false,"
                + "\"lightning\":false,\"soundVolume\":50,\"hurricaneSpeed\":2,\"destructionRadiusMulti\":3.0}", saved.toString());
        assertEquals(500, Config.maxParticles);
        press("Done");
        // assertSame, not assertEquals: Done must return to the parent instance, not to a new
        // video screen.
        assertSame(video, screen());
    }

    @Test
    void onlyAPlayerWithCommandRightsChangesTheServersSettings() {
        Minecraft client = Minecraft.m_91087_();
        for (int permission : new int[] {0, 2}) {
            // Swaps in a client player backed by a ServerPlayer of the given permission level, so
            // the packet below is sent as that player.
            client.f_91074_ = new LocalPlayer(client.f_91073_, new ServerPlayer(level(), permission));
            SyncConfigPacket packet = new SyncConfigPacket();
            packet.lightning = false;
            NetworkHandler.CHANNEL.sendToServer(packet);
            // Level 0 runs first and must leave lightning true, so only the level 2 round is seen
            // turning it off.
            assertEquals(permission == 0, Config.lightning, "permission level " + permission);
        }
    }

    @Test
    void cyclesWrapAroundSlidersMapTheirEndsAndResetReopensWithDefaults() {
        VideoSettingsScreen video = openSettings();
        press("Performance");
        // From High, the first press gives Ultra and the second wraps round to Low.
        assertEquals("Performance: Low", press("Performance"));
        press("Hurricane Speed");
        // Speed goes from Normal to Fast, then wraps to Slow.
        assertEquals("Hurricane Speed: Slow", press("Hurricane Speed"));
        // The low slider ends map to the lowest values: 0 gives 10 particles, a 0.5x radius and 0%
        // volume.
        assertEquals("Max Particles: 10", slide("Max Particles", 0));
        assertEquals("Destruction Radius: 0.5x", slide("Destruction Radius", 0));
        assertEquals("Sound Volume: 0%", slide("Sound Volume", 0));
        Screen before = screen();
        press("Reset to Defaults");
        // Reset opens a new screen instance rather than relabelling the old one in place.
        assertNotSame(before, screen());
        assertEquals(DEFAULT_LABELS, labels());
        // Config is reset too, not only the labels: maxParticles returns to 200 from the 10 set
        // above.
        assertEquals(200, Config.maxParticles);
        press("Done");
        // Done on the reopened screen still returns to the original video screen.
        assertSame(video, screen());
    }
}
