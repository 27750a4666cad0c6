// Stand-in for Minecraft 1.20.1's Block: only the members tetrawear calls.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A kind of block with its states. Every state made gets a numeric id (m_49956_).
 */
public class Block extends BlockBehaviour {
    private static final List<BlockState> stateIds = new ArrayList<>();

    /** stateDefinition */
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        f_49792_ = builder.create(BlockState::new);
        synchronized (stateIds) {
            stateIds.addAll(f_49792_.getPossibleStates());
        }
        m_49959_(f_49792_.m_61090_());
    }

    /** createBlockStateDefinition: adds the block's properties. */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    /** registerDefaultState */
    protected final void m_49959_(BlockState state) {
        this.defaultState = state;
    }

    /** defaultBlockState */
    public final BlockState m_49966_() {
        return defaultState;
    }

    public StateDefinition<Block, BlockState> getStateDefinition() {
        return f_49792_;
    }

    /** getId: the state's numeric id. */
    public static int m_49956_(BlockState state) {
        synchronized (stateIds) {
            return Math.max(0, stateIds.indexOf(state));
        }
    }

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.BLOCKS.getKey(this));
    }
}
