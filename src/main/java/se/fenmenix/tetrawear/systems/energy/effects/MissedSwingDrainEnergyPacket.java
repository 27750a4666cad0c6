/*
 * Network message carrying one boolean that chooses between only triggering the energy
 * regeneration cooldown and a full EnergyAttackEffect.drainEnergy for a missed swing; toBytes and
 * fromBytes must write and read that single boolean in the same order.
 */
package se.fenmenix.tetrawear.systems.energy.effects;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;

import se.fenmenix.mutil.network.AbstractPacket;
import se.fenmenix.tetrawear.systems.energy.EnergySystem;

public class MissedSwingDrainEnergyPacket extends AbstractPacket {
    boolean onlyCooldown;

    /**
     * No-argument constructor used before fromBytes fills the field.
     */
    public MissedSwingDrainEnergyPacket() {
    }

    public MissedSwingDrainEnergyPacket(boolean onlyCooldown) {
        this.onlyCooldown = onlyCooldown;
    }

    public void toBytes(FriendlyByteBuf buffer) {
        buffer.writeBoolean(onlyCooldown);
    }

    public void fromBytes(FriendlyByteBuf buffer) {
        onlyCooldown = buffer.readBoolean();
    }

    public void handle(Player player) {
        if (onlyCooldown) {
            EnergySystem.getOrCreate(player).triggerCooldown();
        } else {
            EnergyAttackEffect.drainEnergy(player);
        }
    }
}
