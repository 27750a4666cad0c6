// Stand-in for Minecraft 1.20.1's RegistryOps: only the members tetrawear calls.
package net.minecraft.resources;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.RegistryAccess;

/**
 * Another ops (JSON, NBT) that also carries the registries, so a codec can write a registry entry
 * as its id and look it up again when reading.
 */
public class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;
    private final RegistryAccess registries;

    private RegistryOps(DynamicOps<T> delegate, RegistryAccess registries) {
        this.delegate = delegate;
        this.registries = registries;
    }

    /** create */
    public static <T> RegistryOps<T> m_255058_(DynamicOps<T> delegate, RegistryAccess registries) {
        return new RegistryOps<>(delegate, registries);
    }

    /**
     * registries() exists only in this stub; the public RegistryOps does not hand out the registry
     * access itself but gives codecs lookups through its owner and getter methods.
     */
    public RegistryAccess registries() {
        return registries;
    }

    public T empty() {
        return delegate.empty();
    }

    public T createNumeric(Number value) {
        return delegate.createNumeric(value);
    }

    public T createFloat(float value) {
        return delegate.createFloat(value);
    }

    public T createBoolean(boolean value) {
        return delegate.createBoolean(value);
    }

    public T createString(String value) {
        return delegate.createString(value);
    }

    public T createList(Stream<T> input) {
        return delegate.createList(input);
    }

    public T createMap(Map<String, T> map) {
        return delegate.createMap(map);
    }

    public DataResult<Number> getNumberValue(T input) {
        return delegate.getNumberValue(input);
    }

    public DataResult<Boolean> getBooleanValue(T input) {
        return delegate.getBooleanValue(input);
    }

    public DataResult<String> getStringValue(T input) {
        return delegate.getStringValue(input);
    }

    public DataResult<Stream<T>> getStream(T input) {
        return delegate.getStream(input);
    }

    public DataResult<Map<String, T>> getMapValues(T input) {
        return delegate.getMapValues(input);
    }
}
