// Stand-in for Forge's FMLPaths: the game dir comes from the standin.gameDir property (default run/).
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) { this.relative = relative; }

    public static Path gameDir() {
        return Path.of(System.getProperty("standin.gameDir", "run"));
    }

    public Path get() {
        Path dir = gameDir().resolve(relative);
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
