// Stand-in for Minecraft 1.20.1's Blocks: only the members tetrawear calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.Vec3;

/**
 * The vanilla blocks the stand-in host offers; standin.Game registers them under their
 * minecraft ids.
 */
public class Blocks {
    public static final Block AIR = new Block(BlockBehaviour.Properties.m_284310_().m_60910_().replaceable());

    public static final Block WATER = new Block(BlockBehaviour.Properties.m_284310_().m_60910_().replaceable()) {
        @Override
        public FluidState getFluidState(BlockState state) {
            return Fluids.f_76193_.defaultFluidState();
        }
    };

    /** A web slows what is inside it to a quarter sideways and 0.05 vertically. */
    public static final Block COBWEB = new Block(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283930_).m_60918_(SoundType.f_56760_).m_280606_().m_60910_().m_60978_(4.0f)) {
        @Override
        public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
            entity.m_7601_(state, new Vec3(0.25, 0.05, 0.25));
        }
    };
}
