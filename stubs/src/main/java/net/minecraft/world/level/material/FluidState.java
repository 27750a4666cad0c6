// Stand-in for Minecraft 1.20.1's FluidState: only the members tetrawear calls.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

import standin.Tags;

/**
 * The fluid a block holds (the empty fluid for most blocks).
 */
public class FluidState {
    private final Fluid fluid;

    FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    public Fluid getType() {
        return fluid;
    }

    /** is */
    public boolean m_192917_(Fluid fluid) {
        return this.fluid == fluid;
    }

    public boolean is(TagKey<Fluid> tag) {
        return Tags.contains(tag, fluid.getId());
    }

    /** isEmpty */
    public boolean m_76178_() {
        return fluid == Fluids.EMPTY;
    }
}
