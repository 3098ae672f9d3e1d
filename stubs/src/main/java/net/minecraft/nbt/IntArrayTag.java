// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.IntArrayTag (not shipped; see README).
package net.minecraft.nbt;

import java.util.Arrays;

/**
 * Not a list of IntTag, unlike the game's CollectionTag-based class.
 */
public final class IntArrayTag implements Tag {
    private final int[] data;

    public IntArrayTag(int[] data) { this.data = data; }

    public int[] getAsIntArray() { return data; }
    public byte m_7060_() { return 11; }
    public IntArrayTag m_6426_() { return new IntArrayTag(data.clone()); }
    @Override public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(data, t.data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
    @Override public String toString() { return "[I;" + String.join(",", Arrays.stream(data).mapToObj(Integer::toString).toList()) + "]"; }
}
