// Stand-in for Minecraft 1.20.1's ParticleOptions: only the members tetrawear calls.
package net.minecraft.core.particles;

/**
 * A particle to spawn: its type and any settings.
 */
public interface ParticleOptions {
    ParticleType<?> getType();
}
