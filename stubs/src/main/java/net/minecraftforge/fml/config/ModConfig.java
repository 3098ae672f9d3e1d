// Stand-in for Forge 47's net.minecraftforge.fml.config.ModConfig (not shipped; see README).
package net.minecraftforge.fml.config;

/** A registered config: its type and spec. */
public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final Type type;
    private final IConfigSpec<?> spec;

    public ModConfig(Type type, IConfigSpec<?> spec) {
        this.type = type;
        this.spec = spec;
    }

    public Type getType() { return type; }
    public IConfigSpec<?> getSpec() { return spec; }
}
