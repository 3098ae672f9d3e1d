// Stand-in for Minecraft 1.20.1's net.minecraft.data.DataGenerator (not shipped; see README).
package net.minecraft.data;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

/** Runs the providers added to it, each writing under the output folder. */
public class DataGenerator {
    private final PackOutput packOutput;
    private final Map<String, DataProvider> providers = new LinkedHashMap<>();

    public DataGenerator(Path output) { this.packOutput = new PackOutput(output); }

    /** getPackOutput */
    public PackOutput m_253030_() { return packOutput; }

    /** Forge's form: the provider runs only when run is true. */
    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run && providers.putIfAbsent(provider.m_6055_(), provider) != null)
            throw new IllegalStateException("Duplicate provider: " + provider.m_6055_());
        return provider;
    }

    /** Runs every provider in the order added and waits for each. */
    public void run() {
        for (DataProvider provider : providers.values()) provider.m_213708_(CachedOutput.NO_CACHE).join();
    }
}
