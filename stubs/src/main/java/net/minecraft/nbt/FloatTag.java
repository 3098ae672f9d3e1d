// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.FloatTag (not shipped; see README).
package net.minecraft.nbt;

public record FloatTag(float data) implements NumericTag {
    public byte m_7060_() { return 5; }
    public FloatTag m_6426_() { return this; }
    public Number getAsNumber() { return data; }
    /** Read as an int, a float is floored (as the game does). */
    @Override public int getAsInt() { return (int) Math.floor(data); }
    @Override public String toString() { return data + "f"; }
}
