// Stand-in for Minecraft 1.20.1's ServerPlayerGameMode: only the members tetrawear calls.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

/**
 * How a server player acts on blocks.
 */
public class ServerPlayerGameMode {
    private final ServerPlayer player;
    /** isDestroyingBlock: the player is holding the attack key on a block. */
    public boolean f_9249_;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /** Breaks the block: BlockEvent.BreakEvent may refuse; otherwise the block goes. */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.m_8055_(pos);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) {
            return false;
        }
        f_9249_ = false;
        return level.m_7471_(pos, false);
    }
}
