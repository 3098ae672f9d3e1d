// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.Tag (not shipped; see README).
package net.minecraft.nbt;

/** A value in an NBT tree. Type ids as in the game: 1 byte, 3 int, 4 long, 5 float, 8 string, 9 list, 10 compound, 11 int array. */
public interface Tag {
    /** getId: the type id. */
    byte m_7060_();

    /** copy: a deep copy (immutable tags return themselves). */
    Tag m_6426_();
}
