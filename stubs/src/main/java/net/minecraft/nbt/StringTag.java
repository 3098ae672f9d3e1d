// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.StringTag (not shipped; see README).
package net.minecraft.nbt;

import java.util.Objects;

public record StringTag(String data) implements Tag {
    public StringTag {
        Objects.requireNonNull(data, "Null string not allowed");
    }

    public byte m_7060_() { return 8; }
    public StringTag m_6426_() { return this; }
    @Override public String toString() { return '"' + data.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
