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

}
