/*
 * Carries current energy, cooldown and exhaustion from the server's PlayerEnergy to the client.
 * toBytes and fromBytes must keep the same order: double, then int, then boolean. handle creates
 * the receiving player's record if needed and passes the values to onSyncPacket.
 */
package se.fenmenix.tetrawear.systems.energy;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;

import se.fenmenix.mutil.network.AbstractPacket;

public class SyncEnergyPacket extends AbstractPacket {

    double current;
    int cooldown;
    boolean exhausted;

    /**
     * Leaves the fields at their defaults until fromBytes fills them.
     */
    public SyncEnergyPacket() {
    }

    public SyncEnergyPacket(double current, int cooldown, boolean exhausted) {
        this.current = current;
        this.cooldown = cooldown;
        this.exhausted = exhausted;
    }

    @Override
    public void toBytes(FriendlyByteBuf buffer) {
        buffer.writeDouble(current);
        buffer.writeInt(cooldown);
        buffer.writeBoolean(exhausted);
    }

    @Override
    public void fromBytes(FriendlyByteBuf buffer) {
        current = buffer.readDouble();
        cooldown = buffer.readInt();
        exhausted = buffer.readBoolean();
    }

    @Override
    public void handle(Player player) {
        EnergySystem.getOrCreate(player).onSyncPacket(current, cooldown, exhausted);
    }
}
