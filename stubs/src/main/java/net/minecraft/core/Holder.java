// Stand-in for Minecraft 1.20.1's net.minecraft.core.Holder (not shipped; see README).
package net.minecraft.core;

import java.util.function.Supplier;

/** Forge makes Holder a Supplier: get() is value(). */
public interface Holder<T> extends Supplier<T> {
    T m_203334_();

    @Override
    default T get() { return m_203334_(); }

    class Reference<T> implements Holder<T> {
        private final T value;

        public Reference(T value) { this.value = value; }

        @Override
        public T m_203334_() { return value; }
    }
}
