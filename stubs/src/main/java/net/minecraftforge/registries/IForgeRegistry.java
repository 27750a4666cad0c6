// Stand-in for Forge 1.20.1's IForgeRegistry: only the members tetrawear calls.
package net.minecraftforge.registries;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {

    void register(ResourceLocation key, V value);

    boolean containsKey(ResourceLocation key);

    @Nullable
    V getValue(ResourceLocation key);

    @Nullable
    ResourceLocation getKey(V value);

    /**
     * In registration order.
     */
    Set<ResourceLocation> getKeys();
}
