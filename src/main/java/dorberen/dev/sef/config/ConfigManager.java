package dorberen.dev.sef.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

/**
 * The mod's common config (sef-common.toml).
 */
public class ConfigManager {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Lets a bump placed on a speaker hide and be drawn turned with the speaker below it. Read on
     * each neighbour update of a bump and by the bump renderer.
     */
    public static final ForgeConfigSpec.BooleanValue CAN_ROTATE_SPK_BUMPS = BUILDER
            .comment("Speaker bumps above a speaker follow the speaker's rotation")
            .define("canRotateSpeakerBumps", true);

    public static final ForgeConfigSpec SPEC = BUILDER.build();

    public static void register() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SPEC);
    }
}
