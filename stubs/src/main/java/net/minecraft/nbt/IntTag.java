// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.IntTag (not shipped; see README).
package net.minecraft.nbt;

public record IntTag(int data) implements NumericTag {
    public byte m_7060_() { return 3; }
    public IntTag m_6426_() { return this; }
    public Number getAsNumber() { return data; }
    @Override public String toString() { return Integer.toString(data); }
}
