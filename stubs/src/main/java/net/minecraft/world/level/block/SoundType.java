// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.SoundType (not shipped; see README).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56742_ = new SoundType("stone");
    public static final SoundType f_56736_ = new SoundType("wood");
    public static final SoundType f_56743_ = new SoundType("metal");

    /**
     * Only a name here, whereas Minecraft's SoundType carries volume, pitch and sounds.
     */
    private final String name;

    private SoundType(String name) { this.name = name; }

    @Override
    public String toString() { return "SoundType{" + name + "}"; }
}
