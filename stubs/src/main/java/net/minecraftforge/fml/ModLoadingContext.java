// Stand-in for Forge 47's net.minecraftforge.fml.ModLoadingContext (not shipped; see README).
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/** The loading context of the mod being constructed; the configs it registers are kept for the whole run. */
public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private static final List<ModConfig> CONFIGS = new ArrayList<>();

    public static ModLoadingContext get() { return INSTANCE; }

    /** Registers the config and loads it (a fresh config file: the defaults). */
    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec) {
        CONFIGS.add(new ModConfig(type, spec));
        if (spec instanceof ForgeConfigSpec forgeSpec)
            forgeSpec.load();
    }

    /** Every config registered so far (host harness accessor). */
    public static List<ModConfig> configs() { return Collections.unmodifiableList(CONFIGS); }
}
