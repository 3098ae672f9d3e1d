// Stand-in for Forge 47's net.minecraftforge.registries.ForgeRegistry (an IForgeRegistry) (not shipped; see README).
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    ForgeRegistry(ResourceLocation name) { this.name = name; }

    public ResourceLocation getRegistryName() { return name; }

    /**
     * Forge rejects registration while a registry is frozen, outside RegisterEvent; this stub
     * accepts entries at any time.
     */
    public void register(ResourceLocation key, V value) {
        if (byKey.containsKey(key))
            throw new IllegalStateException("Duplicate registration of " + key + " in " + name);
        byKey.put(key, value);
        keys.put(value, key);
    }

    public V getValue(ResourceLocation key) { return byKey.get(key); }

    public ResourceLocation getKey(V value) { return keys.get(value); }

    public boolean containsKey(ResourceLocation key) { return byKey.containsKey(key); }

    public Collection<V> getValues() { return byKey.values(); }

    public Set<ResourceLocation> getKeys() { return byKey.keySet(); }
}
