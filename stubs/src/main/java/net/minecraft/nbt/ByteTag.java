// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.ByteTag (not shipped; see README).
package net.minecraft.nbt;

public record ByteTag(byte data) implements NumericTag {
    public byte m_7060_() { return 1; }
    public ByteTag m_6426_() { return this; }
    public Number getAsNumber() { return data; }
    @Override public String toString() { return data + "b"; }
}
