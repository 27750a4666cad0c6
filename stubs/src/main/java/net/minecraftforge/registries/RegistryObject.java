// Stand-in for Forge 1.20.1's RegistryObject: only the members tetrawear calls.
package net.minecraftforge.registries;

import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/**
 * A reference to a registry entry by id, which finds its value once the entry is registered.
 */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final IForgeRegistry<?> registry;
    @Nullable
    private T value;

    private RegistryObject(ResourceLocation name, IForgeRegistry<?> registry) {
        this.name = name;
        this.registry = registry;
    }

    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, IForgeRegistry<T> registry) {
        return new RegistryObject<>(name, registry);
    }

    /**
     * @throws NullPointerException while the entry is not registered yet
     */
    @Override
    public T get() {
        T ret = resolve();
        if (ret == null) {
            throw new NullPointerException("Registry Object not present: " + name);
        }
        return ret;
    }

    public ResourceLocation getId() {
        return name;
    }

    public boolean isPresent() {
        return resolve() != null;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        T ret = resolve();
        if (ret != null) {
            consumer.accept(ret);
        }
    }

    @Nullable
    @SuppressWarnings("unchecked")
    private T resolve() {
        if (value == null) {
            value = (T) registry.getValue(name);
        }
        return value;
    }
}
