// Stand-in for tetra's DataStore: only the members tetrawear and the stand-in host call.
package se.fenmenix.tetra.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;

/**
 * One kind of tetra data by id. setData replaces everything, as a data reload does, and then runs
 * the reload listeners.
 */
public class DataStore<V> {
    private final Map<ResourceLocation, V> data = new LinkedHashMap<>();
    private final List<Runnable> reloadListeners = new ArrayList<>();

    public Map<ResourceLocation, V> getData() {
        return Collections.unmodifiableMap(data);
    }

    public V getData(ResourceLocation id) {
        return data.get(id);
    }

    /** The entries in a category: same namespace, path starting with the category's path (e.g. "dye/"). */
    public Collection<V> getDataIn(ResourceLocation category) {
        return data.entrySet().stream()
                .filter(entry -> entry.getKey().m_135827_().equals(category.m_135827_())
                        && entry.getKey().m_135815_().startsWith(category.m_135815_()))
                .map(Map.Entry::getValue)
                .collect(Collectors.toList());
    }

    public void put(ResourceLocation id, V value) {
        data.put(id, value);
    }

    public void setData(Map<ResourceLocation, V> newData) {
        Map<ResourceLocation, V> copy = new LinkedHashMap<>(newData);
        data.clear();
        data.putAll(copy);
        reloadListeners.forEach(Runnable::run);
    }

    public void onReload(Runnable listener) {
        reloadListeners.add(listener);
    }
}
