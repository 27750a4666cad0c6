// Stand-in for Minecraft 1.20.1's SimpleParticleType: only the members tetrawear calls.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

/**
 * A particle type without settings, which is its own options.
 */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(ResourceLocation id) {
        super(id);
    }

    @Override
    public SimpleParticleType getType() {
        return this;
    }
}
