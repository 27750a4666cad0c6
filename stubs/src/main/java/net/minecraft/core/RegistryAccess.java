// Stand-in for Minecraft 1.20.1's RegistryAccess: only the members tetrawear calls.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.armortrim.TrimMaterials;
import net.minecraft.world.item.armortrim.TrimPatterns;

/**
 * The data-driven registries a level carries. A new instance holds the vanilla trim patterns and
 * trim materials; a level hands out one instance from m_9598_().
 */
public class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    public RegistryAccess() {
        TrimPatterns.bootstrap(add(new Registry<>(Registries.f_266063_)));
        TrimMaterials.bootstrap(add(new Registry<>(Registries.f_266076_)));
    }

    private <T> Registry<T> add(Registry<T> registry) {
        registries.put(registry.key(), registry);
        return registry;
    }

    /** The registry under the key; throws IllegalStateException when there is none. */
    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<E> registry = (Registry<E>) registries.get(key);
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + key);
        }
        return registry;
    }
}
