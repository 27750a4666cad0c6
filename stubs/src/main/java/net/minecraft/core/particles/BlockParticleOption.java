// Stand-in for Minecraft 1.20.1's BlockParticleOption: only the members tetrawear calls.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

/**
 * Particles showing a block state's texture.
 */
public record BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) implements ParticleOptions {
    @Override
    public ParticleType<BlockParticleOption> getType() {
        return type;
    }
}
