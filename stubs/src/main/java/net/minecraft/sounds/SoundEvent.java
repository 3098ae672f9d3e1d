// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundEvent (not shipped; see README).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;
    /**
     * This range is stored but never read, because this class has no getRange, unlike the game's.
     */
    private final float range;

    private SoundEvent(ResourceLocation location, float range) {
        this.location = location;
        this.range = range;
    }

    /** createVariableRangeEvent */
    public static SoundEvent m_262824_(ResourceLocation location) { return new SoundEvent(location, 16.0F); }

    public ResourceLocation m_11660_() { return location; }

    @Override
    public String toString() { return "SoundEvent{" + location + "}"; }
}
