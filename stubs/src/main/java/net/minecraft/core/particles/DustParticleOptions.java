// Stand-in for Minecraft 1.20.1's DustParticleOptions: only the members tetrawear calls.
package net.minecraft.core.particles;

import org.joml.Vector3f;

/**
 * Coloured dust; colour components in 0..1.
 */
public record DustParticleOptions(Vector3f color, float scale) implements ParticleOptions {
    @Override
    public ParticleType<DustParticleOptions> getType() {
        return ParticleTypes.DUST;
    }
}
