// Stand-in for Minecraft's ServerAdvancementManager: loads data/<ns>/advancements/*.json from the mod's root.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();

    public ServerAdvancementManager(Path root) throws IOException {
        Path data = root.resolve("data");
        if (!Files.isDirectory(data)) return;
        try (Stream<Path> files = Files.walk(data)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                Path relative = data.relativize(file);
                // Files in subfolders are skipped here; Minecraft loads them, keeping the folder
                // in the id.
                if (relative.getNameCount() != 3 || !relative.getName(1).toString().equals("advancements")) continue;
                String name = relative.getName(2).toString();
                ResourceLocation id = new ResourceLocation(relative.getName(0).toString(), name.substring(0, name.length() - 5));
                try (Reader reader = Files.newBufferedReader(file)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    // Only criterion names are read; parent, display and rewards are ignored.
                    advancements.put(id, new Advancement(id, List.copyOf(json.getAsJsonObject("criteria").keySet())));
                }
            }
        }
    }

    /** getAdvancement(id): null when unknown */
    public Advancement m_136041_(ResourceLocation id) { return advancements.get(id); }
}
