// Stand-in for Minecraft 1.20.1's Fluids: only the members tetrawear calls.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;

public class Fluids {
    public static final Fluid EMPTY = new Fluid(new ResourceLocation("empty"));
    /** water */
    public static final Fluid f_76193_ = new Fluid(new ResourceLocation("water"));
}
