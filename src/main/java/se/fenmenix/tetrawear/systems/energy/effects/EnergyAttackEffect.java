/*
 * Turns attacks into energy use. It reacts to a server attack event, to a client attack press that
 * targets nothing, and to item use in other handlers that call transferModifiers and
 * removeTransientModifiers. On an entity attack, the modifiers on the energy attack damage
 * attribute are folded into transient modifiers with fixed identifiers on the f_22281_ attribute.
 * A task scheduled with delay 0 removes them, and the energy cost is drained. An exhausted
 * attacker instead gets a penalty modifier and pays nothing, and when no cost applies,
 * regeneration can still be paused through triggerCooldown.
 */
package se.fenmenix.tetrawear.systems.energy.effects;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.fenmenix.mutil.network.PacketHandler;
import se.fenmenix.tetrawear.ConfigHandler;
import se.fenmenix.tetrawear.TetraWearMod;
import se.fenmenix.tetrawear.systems.energy.EnergyAttributes;
import se.fenmenix.tetrawear.systems.energy.EnergyConfigMode;
import se.fenmenix.tetrawear.systems.energy.EnergySystem;
import se.fenmenix.tetrawear.systems.energy.PlayerEnergy;

public class EnergyAttackEffect {
    /**
     * Prefix of the scheduler key; the attacker's m_20148_() value is appended, so each player
     * gets a key of their own.
     */
    public static final String schedulerKey = "TW_energy_damage_removal_";

    // One identifier per modifier operation
    private static final UUID additionModifierIdentifier = UUID.fromString("ce4b9c42-630c-460f-9cf1-b639aafdcc09");
    private static final UUID multiplyBaseModifierIdentifier = UUID.fromString("e9c48201-0fa6-4d75-b9df-d4447a8983c7");
    private static final UUID multiplyTotalModifierIdentifier = UUID.fromString("0f47017f-9c45-44e3-a0ef-b0593311ec6d");

    // Modifier for exhaustion penalty - applied when player attacks while exhausted
    private static final UUID exhaustedModifierIdentifier = UUID.fromString("a7d3f8e1-5b2c-4a9d-8e6f-1c3b5a7d9e2f");

    public static void init(PacketHandler packetHandler) {
    }

    /**
     * Runs at LOWEST priority so that it sees whether earlier listeners cancelled the input. Only
     * attack presses that target nothing (f_91077_ is null or its type is MISS) count as missed
     * swings, because hits on entities go through onAttackEntityEvent.
     */
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onClickInput(InputEvent.InteractionKeyMappingTriggered event) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (event.isAttack() && !event.isCanceled()
                && (minecraft.f_91077_ == null || HitResult.Type.MISS.equals(minecraft.f_91077_.m_6662_()))) {
            if (EnergySystem.isEffectivelyEnabled(minecraft.f_91074_) && EnergySystem.canUseEnergy(minecraft.f_91074_)) {
                if (shouldMissCostEnergy(minecraft.f_91074_)) {
                    // The packet flag tells the server which action to repeat: false means drain,
                    // and true means trigger a cooldown only. The client makes the same change
                    // locally, so its energy value follows at once.
                    TetraWearMod.packetHandler.sendToServer(new MissedSwingDrainEnergyPacket(false));
                    drainEnergy(minecraft.f_91074_);
                } else if (shouldDisableEnergyRegeneration(minecraft.f_91074_)) {
                    TetraWearMod.packetHandler.sendToServer(new MissedSwingDrainEnergyPacket(true));
                    EnergySystem.getOrCreate(minecraft.f_91074_).triggerCooldown();
                }
            }
        }
    }


    @SubscribeEvent
    public static void onAttackEntityEvent(AttackEntityEvent event) {
        Player attacker = event.getEntity();
        if (!EnergySystem.isEffectivelyEnabled(attacker)) {
            return;
        }

        // Only this branch, which uses the server scheduler, changes attributes; the else branch
        // drains energy or triggers a cooldown without touching attributes.
        if (!event.getEntity().m_9236_().m_5776_()) {
            // Always remove any leftover modifiers first
            removeTransientModifiers(attacker);

            // Check if player is exhausted - apply penalty and prevent energy drain
            PlayerEnergy energy = EnergySystem.get(attacker);
            // Exhaustion is checked before the bonus, so an exhausted attacker never pays energy
            // for the attack and gets only the penalty modifier.
            if (energy != null && energy.exhausted) {
                applyExhaustionPenalty(attacker);
                // Schedule removal after damage is dealt
                TetraWearMod.serverScheduler.schedule(schedulerKey + attacker.m_20148_(), 0,
                        () -> removeTransientModifiers(attacker));
                return;
            }

            // The bonus needs both an active effect and usable energy; otherwise the else branch
            // may still pause regeneration without draining.
            if (isEffectActive(attacker) && EnergySystem.canUseEnergy(attacker)) {
                transferModifiers(attacker);
                TetraWearMod.serverScheduler.schedule(schedulerKey + attacker.m_20148_(), 0,
                        () -> removeTransientModifiers(attacker));

                drainEnergy(attacker);
            } else if (shouldDisableEnergyRegeneration(attacker)) {
                EnergySystem.getOrCreate(attacker).triggerCooldown();
            }
        } else {
            if (isEffectActive(attacker) && EnergySystem.canUseEnergy(attacker)) {
                drainEnergy(attacker);
            } else if (shouldDisableEnergyRegeneration(attacker)) {
                EnergySystem.getOrCreate(attacker).triggerCooldown();
            }
        }
    }

    /**
     * Applies a damage penalty when the player attacks while exhausted.
     * The penalty is configurable via exhaustAttackMultiplier.
     */
    public static void applyExhaustionPenalty(Player player) {
        AttributeInstance damageAttribute = player.m_21051_(Attributes.f_22281_);
        // The config value is a factor on final damage, stored as a MULTIPLY_TOTAL amount equal to
        // the value minus 1. For example, 0.5 gives an amount of -0.5, which halves damage, while
        // 1 gives 0 and no modifier is added.
        double exhaustMultiplier = ConfigHandler.server.exhaustAttackMultiplier.get() - 1.0;

        if (exhaustMultiplier != 0) {
            damageAttribute.m_22118_(new AttributeModifier(exhaustedModifierIdentifier,
                    "tetrawear_energy_exhaustion_penalty", exhaustMultiplier, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
    }

    /**
     * Folds every modifier on the energy attack damage attribute into at most three transient
     * modifiers on f_22281_, one per operation, each under its fixed identifier. Callers run
     * removeTransientModifiers first so that those identifiers are free. With no such modifiers,
     * ON mode still applies the configured multiplier by itself.
     */
    public static void transferModifiers(Player player) {
        AttributeInstance energyDamageAttribute = player.m_21051_(EnergyAttributes.energyAttackDamageAttribute.get());
        AttributeInstance damageAttribute = player.m_21051_(Attributes.f_22281_);

        if (energyDamageAttribute != null && !energyDamageAttribute.m_22122_().isEmpty()) {
            Map<AttributeModifier.Operation, List<AttributeModifier>> groupedModifiers = energyDamageAttribute.m_22122_().stream()
                    .collect(Collectors.groupingBy(AttributeModifier::m_22217_));

            // ADDITION and MULTIPLY_BASE amounts are each summed into a single modifier, and a sum
            // of zero adds nothing.
            double additionAmount = groupedModifiers.getOrDefault(AttributeModifier.Operation.ADDITION, Collections.emptyList()).stream()
                    .mapToDouble(AttributeModifier::m_22218_)
                    .sum();
            if (additionAmount != 0) {
                damageAttribute.m_22118_(new AttributeModifier(additionModifierIdentifier,
                        "tetrawear_energy_attack_bonus", additionAmount, AttributeModifier.Operation.ADDITION));
            }

            double multiplyBaseAmount = groupedModifiers.getOrDefault(AttributeModifier.Operation.MULTIPLY_BASE, Collections.emptyList()).stream()
                    .mapToDouble(AttributeModifier::m_22218_)
                    .sum();
            if (multiplyBaseAmount != 0) {
                damageAttribute.m_22118_(new AttributeModifier(multiplyBaseModifierIdentifier,
                        "tetrawear_energy_attack_bonus", multiplyBaseAmount, AttributeModifier.Operation.MULTIPLY_BASE));
            }

            // MULTIPLY_TOTAL factors multiply together: each amount becomes 1 + amount, the
            // product is scaled by energyAttackMultiplier, and 1 is subtracted to turn it back
            // into an amount. For example, amounts 0.5 and 0.2 with a multiplier of 1.5 give 1.5 ×
            // 1.2 × 1.5 − 1 = 1.7. With no such modifiers the result is the multiplier minus 1.
            double multiplyTotalAmount = groupedModifiers.getOrDefault(AttributeModifier.Operation.MULTIPLY_TOTAL, Collections.emptyList()).stream()
                    .mapToDouble(AttributeModifier::m_22218_)
                    .map(amount -> amount + 1)
                    .reduce(1, (a, b) -> a * b) * ConfigHandler.server.energyAttackMultiplier.get() - 1;
            if (multiplyTotalAmount != 0) {
                damageAttribute.m_22118_(new AttributeModifier(multiplyTotalModifierIdentifier,
                        "tetrawear_energy_attack_bonus", multiplyTotalAmount, AttributeModifier.Operation.MULTIPLY_TOTAL));
            }
        } else if (ConfigHandler.server.energyAttackEnabled.get() == EnergyConfigMode.ON) {
            damageAttribute.m_22118_(new AttributeModifier(multiplyTotalModifierIdentifier,
                    "tetrawear_energy_attack_bonus", ConfigHandler.server.energyAttackMultiplier.get() - 1, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
    }

    /**
     * Removes all four fixed identifiers from f_22281_ at once, covering both the bonus and the
     * exhaustion penalty. The continuous-use handler also calls this when item use ends or is cut
     * short.
     */
    public static void removeTransientModifiers(Player player) {
        AttributeInstance attribute = player.m_21051_(Attributes.f_22281_);
        attribute.m_22120_(additionModifierIdentifier);
        attribute.m_22120_(multiplyBaseModifierIdentifier);
        attribute.m_22120_(multiplyTotalModifierIdentifier);
        attribute.m_22120_(exhaustedModifierIdentifier);
    }

    /**
     * Drains the cost from getEnergyCost when it is positive and the effect is active; otherwise
     * it only pauses regeneration, and only if that is configured.
     */
    public static void drainEnergy(Player player) {
        if (shouldCostEnergy(player)) {
            EnergySystem.getOrCreate(player).drain(getEnergyCost(player));
        } else if (shouldDisableEnergyRegeneration(player)) {
            EnergySystem.getOrCreate(player).triggerCooldown();
        }
    }

    /**
     * Checks whether bonus damage will be added.
     */
    private static boolean isEffectActive(Player player) {
        // REQUIRES_ATTRIBUTE turns the effect on only for players with at least one modifier on
        // the energy attack damage attribute.
        return switch (ConfigHandler.server.energyAttackEnabled.get()) {
            case ON -> true;
            case OFF -> false;
            case REQUIRES_ATTRIBUTE -> {
                AttributeInstance attribute = player.m_21051_(EnergyAttributes.energyAttackDamageAttribute.get());
                yield attribute != null && !attribute.m_22122_().isEmpty();
            }
        };
    }

    private static boolean shouldDisableEnergyRegeneration(Player player) {
        if (!EnergySystem.isEffectivelyEnabled(player)) {
            return false;
        }
        // With energyAttackAlwaysPreventRegen set, every attack or counted miss pauses
        // regeneration, even when it costs nothing.
        if (ConfigHandler.server.energyAttackAlwaysPreventRegen.get()) {
            return true;
        }
        return getEnergyCost(player) > 0 && isEffectActive(player);
    }

    /**
     * Decides whether a missed swing drains energy like a hit; in REQUIRES_ATTRIBUTE mode the
     * answer follows isEffectActive.
     */
    private static boolean shouldMissCostEnergy(Player player) {
        return switch (ConfigHandler.server.energyAttackMissCostEnabled.get()) {
            case ON -> true;
            case OFF -> false;
            case REQUIRES_ATTRIBUTE -> isEffectActive(player);
        };
    }

    private static boolean shouldCostEnergy(Player player) {
        return EnergySystem.isEffectivelyEnabled(player) && getEnergyCost(player) > 0 && isEffectActive(player);
    }

    /**
     * Passes the player's f_22283_ value to Mth.m_144851_ with bounds 0 and 4 and outputs
     * energyAttackSpeedCostMultiplier and 1, so the cost factor depends on that value.
     */
    private static double getAttackSpeedCostMultiplier(Player player) {
        return Mth.m_144851_(player.m_21133_(Attributes.f_22283_), 0, 4,
                ConfigHandler.server.energyAttackSpeedCostMultiplier.get(), 1);
    }

    /**
     * Returns 0 when the effect is inactive, so callers can test cost > 0 alone. Without modifiers
     * on the cost attribute, the result is energyAttackCost times the speed factor; for example,
     * 10 × 0.5 = 5. With modifiers, the configured cost is first passed to m_22100_ on that
     * attribute, and then m_22135_ is read and scaled.
     */
    private static double getEnergyCost(Player player) {
        if (isEffectActive(player)) {
            double speedMultiplier = getAttackSpeedCostMultiplier(player);
            AttributeInstance attribute= player.m_21051_(EnergyAttributes.energyAttackCostAttribute.get());
            if (attribute != null && !attribute.m_22122_().isEmpty()) {
                attribute.m_22100_(ConfigHandler.server.energyAttackCost.get());
                return attribute.m_22135_() * speedMultiplier;
            } else {
                return ConfigHandler.server.energyAttackCost.get() * speedMultiplier;
            }
        }

        return 0;
    }
}
