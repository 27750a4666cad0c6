// Stand-in for mutil's AbstractPacket: only the members tetrawear calls.
package se.fenmenix.mutil.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;

/**
 * A packet: written into a buffer on the sending side, read into a fresh instance on the
 * receiving side and handled there with that side's player.
 */
public abstract class AbstractPacket {

    public abstract void toBytes(FriendlyByteBuf buffer);

    public abstract void fromBytes(FriendlyByteBuf buffer);

    public abstract void handle(Player player);
}
