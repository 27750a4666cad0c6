// Stand-in for Minecraft 1.20.1's MultiPlayerGameMode: only the members tetrawear calls.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;

/**
 * The client player's side of interacting with the world: whether a block is being broken.
 */
public class MultiPlayerGameMode {
    private BlockPos destroyPos;

    /** The client player starts breaking the block at pos. */
    public void startDestroyBlock(BlockPos pos) {
        destroyPos = pos;
    }

    public void stopDestroyBlock() {
        destroyPos = null;
    }

    /** isDestroying */
    public boolean m_105296_() {
        return destroyPos != null;
    }
}
