/*
 * Checks what loading the mod leaves in place: a default config file with nine keys, three blocks
 * that each have an item and a block entity type, a network channel with six messages, the six
 * command roots, the creative tab contents, and a settings button on the video settings screen.
 * The second test shows Config.load reading only the keys present and keeping the current values
 * when the file cannot be parsed.
 */
package com.example.hurricanemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.hurricanemod.network.NetworkHandler;
import com.example.hurricanemod.registry.ModRegistry;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.VideoSettingsScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.Host;

class LoadTest extends GameTest {
    @Test
    void modRegistersItsPartsAndWritesDefaultSettings() throws Exception {
        JsonObject json = JsonParser.parseString(Files.readString(configFile())).getAsJsonObject();
        assertEquals(200, json.get("maxParticles").getAsInt());
        assertEquals(1, json.get("hurricaneSpeed").getAsInt());
        // Nine keys, matching the nine Config fields that newWorld resets.
        assertEquals(9, json.size());
        for (String id : List.of("barometric_sensor", "anemometer", "storm_shelter_core")) {
            ResourceLocation name = new ResourceLocation("hurricanemod", id);
            assertNotNull(ForgeRegistries.BLOCKS.getValue(name));
            assertNotNull(ForgeRegistries.ITEMS.getValue(name));
            assertNotNull(ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(name));
        }
        assertEquals("hurricanemod:main", NetworkHandler.CHANNEL.getName().toString());
        // Six messages, as many as the packet types that ClientVisualsTest round-trips.
        assertEquals(6, NetworkHandler.CHANNEL.messageCount());
        assertEquals(Set.of("hurricane", "tornado", "tsunami", "supercell", "sandstorm", "storm"),
                Host.server.dispatcher.getRoots().keySet());
        // The two sensor items go into one tab in this order, and the shelter core goes alone into
        // another.
        assertEquals(List.of(ModRegistry.BAROMETRIC_SENSOR_ITEM.get(), ModRegistry.ANEMOMETER_ITEM.get()),
                Host.tabs.get(CreativeModeTabs.f_257028_));
        assertEquals(List.of(ModRegistry.STORM_SHELTER_CORE_ITEM.get()), Host.tabs.get(CreativeModeTabs.f_256791_));
        // Opening the screen must add the settings button; DedicatedServerTest checks that the
        // same hook adds nothing on a server.
        Minecraft.m_91087_().m_91152_(new VideoSettingsScreen(null));
        assertTrue(Minecraft.m_91087_().screen.getWidgets().stream()
                .anyMatch(w -> w.getMessage().getString().equals("Hurricane Mod Settings")));
    }

    @Test
    void presentSettingsAreReadAndABrokenFileKeepsTheCurrentOnes() throws Exception {
        // The file holds only two keys. load takes both and leaves performanceMode at newWorld's
        // 2.
        Files.writeString(configFile(), "{\"hurricaneSpeed\": 2, \"maxParticles\": 50}");
        Config.load();
        assertEquals(2, Config.hurricaneSpeed);
        assertEquals(50, Config.maxParticles);
        assertEquals(2, Config.performanceMode, "a key the file lacks keeps its default");

        // The truncated JSON fails to parse, and the earlier 2 and 50 stay in place, neither the 0
        // it starts to set nor the defaults.
        Files.writeString(configFile(), "{\"hurricaneSpeed\": 0, ");
        Config.load();
        assertEquals(2, Config.hurricaneSpeed);
        assertEquals(50, Config.maxParticles);
    }

    private static Path configFile() {
        return gameDir.resolve("config/hurricanemod.json");
    }
}
