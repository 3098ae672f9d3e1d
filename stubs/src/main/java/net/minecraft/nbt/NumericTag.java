// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.NumericTag (not shipped; see README).
package net.minecraft.nbt;

/** A tag holding one number; CompoundTag's numeric getters read any of them. */
public interface NumericTag extends Tag {
    Number getAsNumber();

    default int getAsInt() { return getAsNumber().intValue(); }
}
