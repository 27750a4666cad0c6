/*
 * Holds one player's energy: the maximum, the current amount, regeneration per energy tick, a
 * cooldown that pauses regeneration, and an exhaustion flag. tick, called from EnergySystem, first
 * restarts the cooldown when m_20142_ holds and the sprint cooldown config is on. It then lets
 * mining and stealth effects act, regenerates or counts the cooldown down, and clears exhaustion
 * past a threshold. drain lowers energy, restarts the cooldown and marks exhaustion at zero. The
 * server sends its values at the configured sync rate, and the client overwrites its copy in
 * onSyncPacket.
 */
package se.fenmenix.tetrawear.systems.energy;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import se.fenmenix.tetrawear.ConfigHandler;
import se.fenmenix.tetrawear.TetraWearMod;
import se.fenmenix.tetrawear.attributes.AgilityAttribute;
import se.fenmenix.tetrawear.systems.energy.effects.EnergyMiningEffect;
import se.fenmenix.tetrawear.systems.stealth.StealthSystem;
import se.fenmenix.tetrawear.systems.temperature.TemperatureSystem;

public class PlayerEnergy {

    private static final Logger logger = LogManager.getLogger();

    public double max;
    public double current;
    public double regen;
    public int cooldown;
    public boolean exhausted;

    Player player;

    /**
     * updateStats runs before player is assigned, so it must use the argument. current then starts
     * at max, so every new record is full.
     */
    public PlayerEnergy(Player player) {
        updateStats(player);
        current = max;
        cooldown = 0;
        exhausted = false;

        this.player = player;
    }

    public void serverTick() {
        this.tick();

        // Only energy ticks that land on a multiple of the sync rate send; with tickRate 4 and a
        // sync rate of 10, that is every 20 game ticks.
        if (player.m_9236_().m_46467_() % ConfigHandler.server.energySyncRate.get() == 0) {
            syncToClient();
        }
    }

    public void syncToClient() {
        TetraWearMod.packetHandler.sendTo(
                new SyncEnergyPacket(current, cooldown, exhausted), (ServerPlayer) player);
    }

    public void tick() {
        if (shouldPreventRegenFromMovement()) {
            this.triggerCooldown();
        }

        EnergyMiningEffect.onEnergyTick(player, this);
        StealthSystem.onEnergyTick(player, this);

        // While cooldown is positive, nothing regenerates and each call subtracts one. A
        // regenDelay of 15 with tickRate 4 pauses regeneration for 60 game ticks.
        if (cooldown <= 0) {
            if (current < max) {
                // Capped at max: current 1.95 with max 2 and regen 0.1 gives 2.
                current = Math.min(max, current + getModifiedRegen());
            }
        } else {
            cooldown -= 1;
        }

        // Checked after regeneration, so the same tick's gain can clear exhaustion.
        if (exhausted && canClearExhaustion()) {
            exhausted = false;
        }

        // Stats refresh only on energy ticks that land on a multiple of 20 game ticks; with
        // tickRate 4, that is every fifth call.
        if (player.m_9236_().m_46467_() % 20 == 0) {
            updateStats(player);
        }
    }

    private boolean shouldPreventRegenFromMovement() {
        return player.m_20142_() && ConfigHandler.server.energyRegenSprintCooldown.get();
    }

    private double getModifiedRegen() {
        if (exhausted) {
            return regen * EnergySystem.exhaustRegenFactor;
        }
        return regen;
    }

    private boolean canClearExhaustion() {
        // A min above max energy clears at full energy, as the exhaust min setting describes.
        double threshold = Math.min(max, Mth.m_14008_(EnergySystem.clearExhaustFactor * max, EnergySystem.clearExhaustMin, EnergySystem.clearExhaustMax));
        return current >= threshold;
    }

    private void updateStats(Player player) {
        double agility = player.m_21133_(AgilityAttribute.attribute.get());

        max = agility * EnergySystem.maxAgilityBonus;
        regen = EnergySystem.regenBase + agility * EnergySystem.regenAgilityBonus;

        applyTemperaturePenalties(player);

        // A penalty can shrink max below current, for example from 2 to 1.4 with the hot
        // multiplier, so current is cut down to match.
        current = Math.min(current, max);
    }

    private void applyTemperaturePenalties(Player player) {

        // Cold lowers regeneration and any other penalty lowers max; a severe penalty picks the
        // stronger multiplier.
        TemperatureSystem.getTemperaturePenalty(player).ifPresent(penalty -> {
            if (penalty.isCold()) {
                regen *= penalty.isSevere() ? EnergySystem.regenFreezingMultiplier : EnergySystem.regenColdMultiplier;
            } else {
                max *= penalty.isSevere() ? EnergySystem.maxSearingMultiplier : EnergySystem.maxHotMultiplier;
            }
        });
    }

    public void onSyncPacket(double current, int cooldown, boolean exhausted) {
        if (current != this.current) {
            logger.debug("Syncing energy, was: {}, got: {}", this.current, current);
        }
        // Both sides count the cooldown down on their own ticks, so a gap of one is ignored both
        // here and in the update below.
        if (Mth.m_14040_(this.cooldown - cooldown) > 1) {
            logger.debug("Syncing energy cooldown, was: {}, got: {}", this.cooldown, cooldown);
        }
        if (exhausted != this.exhausted) {
            logger.debug("Syncing energy exhaustion, was: {}, got: {}", this.exhausted, exhausted);
        }

        // current and exhausted always take the server's values.
        this.current = current;

        // only sync cooldown if it differs by more than 1
        if (Mth.m_14040_(this.cooldown - cooldown) > 1) {
            this.cooldown = cooldown;
        }

        this.exhausted = exhausted;
    }

    public void drain(double amount) {
        // Never goes below zero: draining 3 from 2 leaves 0 and sets exhausted.
        this.current = Math.max(0, this.current - amount);
        // Every drain restarts the cooldown, even a direct call with a zero amount.
        this.cooldown = EnergySystem.regenDelay;

        if (this.current <= 0) {
            this.exhausted = true;
        }
    }

    public void triggerCooldown() {
        this.cooldown = EnergySystem.regenDelay;
    }

    public boolean isFull() {
        return this.current >= this.max;
    }

    public double getCurrent() {
        return current;
    }

}
