// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.Property (not shipped; see README).
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.Optional;

/** Equal when name, value class and allowed values are equal. */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> clazz;

    protected Property(String name, Class<T> clazz) {
        this.name = name;
        this.clazz = clazz;
    }

    public String m_61708_() { return name; }

    public Class<T> m_61709_() { return clazz; }

    /** getPossibleValues, in order */
    public abstract Collection<T> m_6908_();

    public abstract String m_6940_(T value);

    public abstract Optional<T> m_6215_(String name);

    @Override
    public boolean equals(Object o) {
        return o instanceof Property<?> p && p.getClass() == getClass() && p.name.equals(name) && p.clazz == clazz
                && p.m_6908_().equals(m_6908_());
    }

    @Override
    public int hashCode() { return 31 * (31 * clazz.hashCode() + name.hashCode()) + m_6908_().hashCode(); }

    @Override
    public String toString() { return getClass().getSimpleName() + "{name=" + name + ", values=" + m_6908_() + "}"; }
}
