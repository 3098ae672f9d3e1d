// Stand-in for Minecraft 1.20.1's net.minecraft.data.CachedOutput (not shipped; see README).
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/** Where providers write their files. */
public interface CachedOutput {
    /** Writes the file unless it already holds exactly these bytes, creating its folders. */
    CachedOutput NO_CACHE = (path, data) -> {
        if (Files.isRegularFile(path) && Arrays.equals(Files.readAllBytes(path), data)) return;
        Files.createDirectories(path.getParent());
        Files.write(path, data);
    };

    void writeIfNeeded(Path path, byte[] data) throws IOException;
}
