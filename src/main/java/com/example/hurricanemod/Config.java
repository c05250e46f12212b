/*
 * Holds the mod's settings as public static fields that other code reads directly, and stores them
 * as pretty-printed JSON in hurricanemod.json under the Forge config directory. load copies a
 * parsed ConfigData into the statics, or writes the current values out when no file exists yet.
 * save copies the statics into a ConfigData and writes it. ConfigData is the shape on disk, so any
 * new setting needs a field there and a line in both copy blocks.
 */
package com.example.hurricanemod;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.minecraftforge.fml.loading.FMLPaths;

public class Config {
    public static int performanceMode = 2;
    public static int maxParticles = 200;
    public static boolean blockPickup = true;
    public static boolean playerPickup = true;
    public static boolean mobPickup = true;
    public static boolean lightning = true;
    public static int soundVolume = 100;
    public static int hurricaneSpeed = 1; // 0=slow, 1=normal, 2=fast
    public static float destructionRadiusMulti = 1.0f;

    /**
     * Makes save calls wait for each other, so two threads never write the file at once; load does
     * not take this lock.
     */
    private static final Object LOCK = new Object();

    public static void load() {
        File file = new File(FMLPaths.CONFIGDIR.get().toFile(), "hurricanemod.json");
        if (file.exists()) {
            try (FileReader reader = new FileReader(file)) {
                // Gson fills a fresh ConfigData, so keys missing from the JSON keep the defaults
                // declared there; an empty file gives null, which the check below skips.
                ConfigData data = new Gson().fromJson(reader, ConfigData.class);
                if (data != null) {
                    performanceMode = data.performanceMode;
                    maxParticles = data.maxParticles;
                    blockPickup = data.blockPickup;
                    playerPickup = data.playerPickup;
                    mobPickup = data.mobPickup;
                    lightning = data.lightning;
                    soundVolume = data.soundVolume;
                    hurricaneSpeed = data.hurricaneSpeed;
                    destructionRadiusMulti = data.destructionRadiusMulti;
                }
            } catch (Exception e) {
                // A read or parse failure is only printed, and the statics keep the values they
                // held before the call.
                e.printStackTrace();
            }
        } else {
            // On first run this writes the current values, the defaults unless something changed
            // them earlier, so the file exists to be edited.
            save();
        }
    }

    public static void save() {
        synchronized (LOCK) {
            File file = new File(FMLPaths.CONFIGDIR.get().toFile(), "hurricanemod.json");
            try (FileWriter writer = new FileWriter(file)) {
                ConfigData data = new ConfigData();
                data.performanceMode = performanceMode;
                data.maxParticles = maxParticles;
                data.blockPickup = blockPickup;
                data.playerPickup = playerPickup;
                data.mobPickup = mobPickup;
                data.lightning = lightning;
                data.soundVolume = soundVolume;
                data.hurricaneSpeed = hurricaneSpeed;
                data.destructionRadiusMulti = destructionRadiusMulti;

                new GsonBuilder().setPrettyPrinting().create().toJson(data, writer);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static class ConfigData {
        int performanceMode = 2;
        int maxParticles = 200;
        boolean blockPickup = true;
        boolean playerPickup = true;
        boolean mobPickup = true;
        boolean lightning = true;
        int soundVolume = 100;
        int hurricaneSpeed = 1;
        float destructionRadiusMulti = 1.0f;
    }
}
