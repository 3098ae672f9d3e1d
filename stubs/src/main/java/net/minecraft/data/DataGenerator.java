// Stand-in for Minecraft 1.20.1's net.minecraft.data.DataGenerator (not shipped; see README).
package net.minecraft.data;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Runs the providers added to it, each writing under the output folder. */
public class DataGenerator {
    private final PackOutput packOutput;
    private final Set<String> allProviderIds = new HashSet<>();
    private final Map<String, DataProvider> providers = new LinkedHashMap<>();

    public DataGenerator(Path output) { this.packOutput = new PackOutput(output); }

    /** Forge's getPackOutput(). */
    public PackOutput getPackOutput() { return packOutput; }

    /** Forge's form: the provider runs only when run is true; its name must be new either way. */
    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        String id = provider.m_6055_();
        if (!allProviderIds.add(id))
            throw new IllegalStateException("Duplicate provider: " + id);
        if (run)
            providers.put(id, provider);
        return provider;
    }

    /** Runs every provider in the order added and waits for each. */
    public void run() {
        for (DataProvider provider : providers.values()) provider.m_213708_(CachedOutput.NO_CACHE).join();
    }
}
