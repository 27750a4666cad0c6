/*
 * Carries a dodge direction from client to server as one byte and replays the dodge on the
 * receiving player.
 */
package se.fenmenix.tetrawear.abilities.dodge;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;

import se.fenmenix.mutil.network.AbstractPacket;

public class DodgePacket extends AbstractPacket {
    DodgeDirection direction;

    public DodgePacket(DodgeDirection direction) {
        this.direction = direction;
    }

    /**
     * Used for decoding; direction stays null until fromBytes fills it.
     */
    public DodgePacket() {
    }

    public void toBytes(FriendlyByteBuf buffer) {
        buffer.writeByte(direction.ordinal());
    }

    public void fromBytes(FriendlyByteBuf buffer) {
        int ordinal = buffer.readByte();

        // readByte is signed, so bytes above 127 come back negative; those, and any ordinal past
        // the last constant, fall back to front.
        if (ordinal >= 0 && ordinal < DodgeDirection.values().length) {
            direction = DodgeDirection.values()[ordinal];
        } else {
            direction = DodgeDirection.front;
        }
    }

    public void handle(Player player) {
        Dodge.dodgePlayer(player, direction);
    }
}
