// Stand-in for Minecraft 1.20.1's net.minecraft.data.PackOutput (not shipped; see README).
package net.minecraft.data;

import java.nio.file.Path;

/** The folder a data generation run writes its pack into. */
public class PackOutput {
    private final Path outputFolder;

    public PackOutput(Path outputFolder) { this.outputFolder = outputFolder; }

    /** getOutputFolder */
    public Path m_245114_() { return outputFolder; }
}
