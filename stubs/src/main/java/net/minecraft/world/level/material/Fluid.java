// Stand-in for Minecraft 1.20.1's Fluid: only the members tetrawear calls.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;

/**
 * A kind of fluid, known by its id (minecraft:water).
 */
public class Fluid {
    private final ResourceLocation id;
    private final FluidState defaultState = new FluidState(this);

    public Fluid(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }

    public FluidState defaultFluidState() {
        return defaultState;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
