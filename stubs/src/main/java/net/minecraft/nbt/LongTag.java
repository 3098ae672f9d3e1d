// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.LongTag (not shipped; see README).
package net.minecraft.nbt;

public record LongTag(long data) implements NumericTag {
    public byte m_7060_() { return 4; }
    public LongTag m_6426_() { return this; }
    public Number getAsNumber() { return data; }
    @Override public String toString() { return data + "L"; }
}
