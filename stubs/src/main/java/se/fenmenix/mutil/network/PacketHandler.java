// Stand-in for mutil's PacketHandler: only the members tetrawear calls.
package se.fenmenix.mutil.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * One network channel. A packet travels in memory: written into a FriendlyByteBuf, read into a
 * fresh instance from the registered supplier, handled with the receiving side's player.
 */
public class PacketHandler {
    private final String channel;
    private final Map<Class<? extends AbstractPacket>, Supplier<? extends AbstractPacket>> packets = new HashMap<>();

    public PacketHandler(String modid, String channel, String version) {
        this.channel = modid + ":" + channel + "/" + version;
    }

    public <T extends AbstractPacket> void registerPacket(Class<T> packetClass, Supplier<T> supplier) {
        packets.put(packetClass, supplier);
    }

    /** Client to server: handled with the server's player. */
    public void sendToServer(AbstractPacket packet) {
        deliver(packet, standin.Game.serverPlayer());
    }

    /** Server to the client of the given player: handled with the client's own player. */
    public void sendTo(AbstractPacket packet, ServerPlayer player) {
        Player clientPlayer = Minecraft.m_91087_().f_91074_;
        if (clientPlayer != null && clientPlayer.m_20148_().equals(player.m_20148_())) {
            deliver(packet, clientPlayer);
        } else {
            // no client connected for that player: only check that the packet is known
            supplier(packet);
        }
    }

    private Supplier<? extends AbstractPacket> supplier(AbstractPacket packet) {
        Supplier<? extends AbstractPacket> supplier = packets.get(packet.getClass());
        if (supplier == null) {
            throw new IllegalArgumentException("Packet " + packet.getClass().getName() + " is not registered on " + channel);
        }
        return supplier;
    }

    private void deliver(AbstractPacket packet, Player receiver) {
        Supplier<? extends AbstractPacket> supplier = supplier(packet);
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        packet.toBytes(buffer);
        AbstractPacket received = supplier.get();
        received.fromBytes(buffer);
        if (receiver != null) {
            received.handle(receiver);
        }
    }
}
