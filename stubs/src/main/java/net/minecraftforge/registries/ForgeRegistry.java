// Stand-in for Forge 1.20.1's ForgeRegistry: only the members tetrawear calls.
package net.minecraftforge.registries;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * Values by id and ids by value; an id or a value can be registered once.
 */
class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final String name;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    ForgeRegistry(String name) {
        this.name = name;
    }

    @Override
    public synchronized void register(ResourceLocation key, V value) {
        // Forge only warns when a value repeats under its own id; here that throws.
        if (values.containsKey(key)) {
            throw new IllegalStateException("Duplicate registration in " + name + ": " + key);
        }
        if (keys.containsKey(value)) {
            throw new IllegalStateException("Value already registered in " + name + " as " + keys.get(value) + ": " + key);
        }
        values.put(key, value);
        keys.put(value, key);
    }

    @Override
    public synchronized boolean containsKey(ResourceLocation key) {
        return values.containsKey(key);
    }

    @Override
    public synchronized V getValue(ResourceLocation key) {
        // Unknown ids give null, where Forge's item registry gives its default entry.
        return values.get(key);
    }

    @Override
    public synchronized ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    @Override
    public synchronized Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(values.keySet()));
    }

    @Override
    public String toString() {
        return name;
    }
}
