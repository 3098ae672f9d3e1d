// Stand-in for Forge 47's net.minecraftforge.client.model.generators.ModelBuilder (not shipped; see README).
package net.minecraftforge.client.model.generators;

import net.minecraft.resources.ResourceLocation;

/** A model being generated: its location and parent. */
public abstract class ModelBuilder<T extends ModelBuilder<T>> {
    protected final ResourceLocation location;
    protected ResourceLocation parent;

    protected ModelBuilder(ResourceLocation location) { this.location = location; }

    @SuppressWarnings("unchecked")
    public T parent(ResourceLocation parent) {
        this.parent = parent;
        return (T) this;
    }

    public ResourceLocation getLocation() { return location; }

    /** The model file's JSON text. */
    public String toJson() {
        if (parent == null) return "{}";
        return "{\n  \"parent\": \"" + parent.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"\n}";
    }
}
