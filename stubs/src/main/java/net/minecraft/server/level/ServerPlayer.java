// Stand-in for Minecraft 1.20.1's ServerPlayer: only the members tetrawear calls.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

/**
 * The server side's object for a connected player.
 */
public class ServerPlayer extends Player {
    /** gameMode */
    public final ServerPlayerGameMode f_8941_;

    public ServerPlayer(ServerLevel level) {
        super(level);
        f_8941_ = new ServerPlayerGameMode(this);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level;
    }
}
