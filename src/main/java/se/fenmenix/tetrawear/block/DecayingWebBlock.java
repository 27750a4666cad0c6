/*
 * A temporary web-like block that deletes itself with a break effect when its scheduled tick
 * fires, and calls m_7601_ on any entity inside it. The static place method is the way in. It acts
 * only when the target state passes m_247087_, and it keeps existing water as the WATERLOGGED
 * flag. It then schedules the block's tick after the given duration and sends two particle bursts.
 * The static instance holder must be filled before place or any comparison against the block runs.
 */
package se.fenmenix.tetrawear.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

public class DecayingWebBlock extends Block {
    /**
     * Set to false in the constructor; place sets it true only when the replaced state's fluid
     * matches Fluids.f_76193_.
     */
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

    /**
     * Assigned outside this class; place calls get() on it three times, so it must be set before
     * any placement.
     */
    public static RegistryObject<Block> instance;

    public DecayingWebBlock() {
        super(Properties.m_284310_()
                .m_284180_(MapColor.f_283930_)
                .m_60918_(SoundType.f_56760_)
                .m_280606_()
                .m_60910_()
                .m_60978_(4.0f)
                .m_60955_()
                .m_222994_()
                .m_278166_(PushReaction.DESTROY)
        );
        m_49959_(f_49792_.m_61090_()
                .m_61124_(WATERLOGGED, false)
        );
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(WATERLOGGED);
    }

    // the web decays once its scheduled tick fires
    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The event carries this state's id and is sent before m_7471_, while the state is still
        // known.
        level.m_46796_(2001, pos, Block.m_49956_(state));
        level.m_7471_(pos, false);
    }

    @Override
    public void m_7892_(BlockState pState, Level pLevel, BlockPos pPos, Entity pEntity) {
        // Slow factors of 0.25 horizontally and 0.05 vertically, applied on every contact.
        pEntity.m_7601_(pState, new Vec3(0.25D, 0.05F, 0.25D));
    }

    /**
     * duration is in ticks and goes straight to m_186460_. If the target fails m_247087_, nothing
     * happens at all, particles included.
     */
    public static void place(ServerLevel level, BlockPos pos, int duration) {
        BlockState currentBlockState = level.m_8055_(pos);

        if (currentBlockState.m_247087_()) {
            BlockState blockState = instance.get().m_49966_();

            if (currentBlockState.m_60819_().m_192917_(Fluids.f_76193_)) {
                blockState = blockState.m_61124_(WATERLOGGED, true);
            }

            // Flag 3 combines the block-update bit (1) and the client-sync bit (2).
            level.m_7731_(pos, blockState, 3);
            level.m_186460_(pos, instance.get(), duration);

            // Two bursts centred on the block: 20 particles built from the web's default state,
            // then 10 of a second type, each spread 0.5 on every axis.
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, instance.get().m_49966_()), pos.m_123341_() + 0.5F, pos.m_123342_() + 0.5F, pos.m_123343_() + 0.5F, 20, 0.5, 0.5, 0.5, 0.05);
            level.m_8767_(ParticleTypes.f_123808_, pos.m_123341_() + 0.5F, pos.m_123342_() + 0.5F, pos.m_123343_() + 0.5F, 10, 0.5, 0.5, 0.5, 0.05);
        }
    }
}
