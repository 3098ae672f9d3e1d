package dorberen.dev.sef.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;

/**
 * The music folder: "music" in the game directory. The music player lists its files and plays
 * them by name.
 */
public class FileUtils {

    public static Path getMusicDir() {
        return Minecraft.m_91087_().f_91069_.toPath().resolve("music");
    }

    /** The .ogg and .wav files directly in dir, by name; none when dir does not exist. */
    public static List<Path> listAudioFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir))
            return List.of();
        try (Stream<Path> files = Files.list(dir)) {
            return files.filter(Files::isRegularFile).filter(p -> {
                String name = p.getFileName().toString().toLowerCase(Locale.ROOT);
                return name.endsWith(".ogg") || name.endsWith(".wav");
            }).sorted().toList();
        }
    }

    /** The file of that name in the music folder, or null when the name leads outside it. */
    public static File getMusicFile(String name) {
        Path dir = getMusicDir().toAbsolutePath().normalize();
        Path file = dir.resolve(name).normalize();
        return file.startsWith(dir) && !file.equals(dir) ? file.toFile() : null;
    }
}
