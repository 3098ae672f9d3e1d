// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.ListTag (not shipped; see README).
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A list of tags of one type: the first element fixes it; another type throws UnsupportedOperationException. */
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    public byte m_7060_() { return 9; }

    public byte getElementType() { return type; }

    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.m_6426_());
        return copy;
    }

    /** getCompound: the element, or a new empty tag when out of range or not a compound. */
    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    private void accept(Tag tag) {
        byte id = tag.m_7060_();
        if (type != 0 && id != type)
            throw new UnsupportedOperationException("Trying to add tag of type " + id + " to list of " + type);
        type = id;
    }

    @Override public Tag get(int index) { return list.get(index); }
    @Override public int size() { return list.size(); }

    @Override public Tag set(int index, Tag tag) {
        if (list.size() == 1 && index == 0) type = 0; // replacing the only element may change the type
        accept(tag);
        return list.set(index, tag);
    }

    @Override public void add(int index, Tag tag) {
        accept(tag);
        list.add(index, tag);
    }

    @Override public Tag remove(int index) {
        Tag old = list.remove(index);
        if (list.isEmpty()) type = 0;
        return old;
    }

    @Override public String toString() { return list.toString().replace(" ", ""); }
}
