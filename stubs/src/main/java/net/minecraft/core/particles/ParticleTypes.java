// Stand-in for Minecraft 1.20.1's ParticleTypes: only the members tetrawear calls.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

/**
 * The ids are the host's reading of what each particle is where the mod spawns it.
 */
public class ParticleTypes {
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>(new ResourceLocation("block"));
    public static final ParticleType<DustParticleOptions> DUST = new ParticleType<>(new ResourceLocation("dust"));
    /** Around a swayed skeleton. */
    public static final SimpleParticleType f_123748_ = new SimpleParticleType(new ResourceLocation("angry_villager"));
    /** Shadowstep smoke. */
    public static final SimpleParticleType f_123755_ = new SimpleParticleType(new ResourceLocation("smoke"));
    public static final SimpleParticleType f_123762_ = new SimpleParticleType(new ResourceLocation("large_smoke"));
    /** Puff where a decaying web is placed. */
    public static final SimpleParticleType f_123808_ = new SimpleParticleType(new ResourceLocation("poof"));
}
