// Stand-in for Forge 47's net.minecraftforge.registries.RegistryObject (not shipped; see README).
package net.minecraftforge.registries;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    @Nullable
    private T value;

    RegistryObject(ResourceLocation id) { this.id = id; }

    /**
     * Only stores the value it is given, whereas Forge's RegistryObject looks its value up in the
     * registry itself.
     */
    void bind(T value) { this.value = value; }

    @Override
    public T get() {
        if (value == null)
            throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }

    public ResourceLocation getId() { return id; }

    public boolean isPresent() { return value != null; }

    @Override
    public String toString() { return "RegistryObject{" + id + "}"; }
}
