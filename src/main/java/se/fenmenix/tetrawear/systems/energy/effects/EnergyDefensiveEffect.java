/*
 * Mirrors the modifiers of the mod's energy armor and energy toughness attributes onto the vanilla
 * attributes Attributes.f_22284_ and Attributes.f_22285_ while the energy defence is active, and
 * drains energy when the player is hurt. onLivingHurt is the entry point: it refreshes the
 * mirrored modifiers through updateModifiers, then either drains energy scaled by the damage or
 * only triggers the regeneration cooldown. The config mode in isEffectActive, the exhausted flag
 * from EnergyHelper and the per-player cost attribute decide each branch. Six fixed UUIDs let the
 * mirrored modifiers be found and replaced on later calls.
 */
package se.fenmenix.tetrawear.systems.energy.effects;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.fenmenix.tetrawear.ConfigHandler;
import se.fenmenix.tetrawear.systems.energy.EnergyAttributes;
import se.fenmenix.tetrawear.systems.energy.EnergyHelper;
import se.fenmenix.tetrawear.systems.energy.EnergySystem;

public class EnergyDefensiveEffect {
    /**
     * Damage types in this tag are ignored entirely by onLivingHurt: no modifier refresh, no drain
     * and no cooldown.
     */
    public static final TagKey<DamageType> bypassesEnergyArmor = TagKey.m_203882_(Registries.f_268580_,
            new ResourceLocation("tetrawear", "bypasses_energy_armor"));

    /**
     * Fixed ids, one per operation and target attribute, so applyModifier can look up and replace
     * its own modifier and removeTransientModifiers can strip it without touching other modifiers.
     */
    private static final UUID armorAdditionModifierIdentifier = UUID.fromString("3f393698-f624-49f6-bfb1-5d55e3a8c5b7");
    private static final UUID armorMultiplyBaseModifierIdentifier = UUID.fromString("3a2fe6c0-e3b6-4af9-9d39-ee961556d6cc");
    private static final UUID armorMultiplyTotalModifierIdentifier = UUID.fromString("74f86492-567b-47e3-b17d-1595133492c9");

    private static final UUID toughnessAdditionModifierIdentifier = UUID.fromString("91b7ae4f-fb88-4262-a631-09044561164a");
    private static final UUID toughnessMultiplyBaseModifierIdentifier = UUID.fromString("e7ed02d1-ff73-4843-857f-edbc5d26b7ae");
    private static final UUID toughnessMultiplyTotalModifierIdentifier = UUID.fromString("308efab0-fbcb-4f8f-beb1-f227ddeefe49");

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Skips events already canceled, damage in the bypass tag, non-players and players for
        // whom the energy system is off.
        if (!event.isCanceled() && !event.getSource().m_269533_(bypassesEnergyArmor) && event.getEntity() instanceof Player player
                && EnergySystem.isEffectivelyEnabled(player)) {
            // Refreshed before draining, so the mirrored bonus reflects the energy state from
            // before this hit; any change the drain causes is only picked up by a later
            // updateModifiers call.
            if (!player.m_9236_().m_5776_()) {
                updateModifiers(player);
            }

            // An exhausted or inactive player pays nothing, but may still have regeneration held
            // back when the config or cost calls for it.
            if (!EnergyHelper.isExhausted(player) && isEffectActive(player)) {
                drainEnergy(player, event.getAmount());
                EnergyHelper.scheduleSync(player);
            } else if (shouldDisableEnergyRegeneration(player)) {
                EnergySystem.getOrCreate(player).triggerCooldown();
                EnergyHelper.scheduleSync(player);
            }
        }
    }

    /**
     * When energy can back the defence the energy attributes are copied across; in every other
     * case, including exhaustion, all six mirrored modifiers are removed so no bonus stays behind.
     */
    public static void updateModifiers(Player player) {
        if (EnergySystem.isEffectivelyEnabled(player) && isEffectActive(player) && !EnergyHelper.isExhausted(player)) {
            syncModifiers(player, EnergyAttributes.energyArmorAttribute.get(), Attributes.f_22284_,
                    "tetrawear_energy_armor_bonus", armorAdditionModifierIdentifier, armorMultiplyBaseModifierIdentifier,
                    armorMultiplyTotalModifierIdentifier);

            syncModifiers(player, EnergyAttributes.energyToughnessAttribute.get(), Attributes.f_22285_,
                    "tetrawear_energy_toughness_bonus", toughnessAdditionModifierIdentifier,
                    toughnessMultiplyBaseModifierIdentifier, toughnessMultiplyTotalModifierIdentifier);
        } else {
            removeTransientModifiers(player);
        }
    }

    /**
     * Collapses the modifiers on the energy attribute into at most one modifier per operation on
     * the target attribute. A missing target instance leaves everything untouched; a missing
     * source instance yields an empty map, so every amount is 0 and applyModifier removes any old
     * mirrored modifier.
     */
    private static void syncModifiers(Player player, Attribute from, Attribute to, String name, UUID additionId,
            UUID multiplyBaseId, UUID multiplyTotalId) {
        AttributeInstance toInstance = player.m_21051_(to);
        if (toInstance == null) {
            return;
        }

        Map<AttributeModifier.Operation, List<AttributeModifier>> groupedModifiers = Optional
                .ofNullable(player.m_21051_(from))
                .map(fromInstance -> fromInstance.m_22122_().stream()
                        .collect(Collectors.groupingBy(AttributeModifier::m_22217_)))
                .orElseGet(Collections::emptyMap);

        // ADDITION and MULTIPLY_BASE amounts combine linearly, so summing is exact: modifiers of 2
        // and 3 become one modifier of 5.
        double additionAmount = groupedModifiers
                .getOrDefault(AttributeModifier.Operation.ADDITION, Collections.emptyList()).stream()
                .mapToDouble(AttributeModifier::m_22218_).sum();
        applyModifier(toInstance, additionId, name, additionAmount, AttributeModifier.Operation.ADDITION);

        double multiplyBaseAmount = groupedModifiers
                .getOrDefault(AttributeModifier.Operation.MULTIPLY_BASE, Collections.emptyList()).stream()
                .mapToDouble(AttributeModifier::m_22218_).sum();
        applyModifier(toInstance, multiplyBaseId, name, multiplyBaseAmount,
                AttributeModifier.Operation.MULTIPLY_BASE);

        // multiply total modifiers stack multiplicatively, combine them into a single equivalent factor
        double multiplyTotalAmount = groupedModifiers
                .getOrDefault(AttributeModifier.Operation.MULTIPLY_TOTAL, Collections.emptyList()).stream()
                .mapToDouble(AttributeModifier::m_22218_).map(amount -> amount + 1)
                .reduce(1, (accumulator, v) -> accumulator * v) - 1;
        // Worked example: totals of 0.5 and 0.2 give (1.5 × 1.2) − 1 = 0.8; an empty group reduces
        // to 1 − 1 = 0, which clears the modifier.
        applyModifier(toInstance, multiplyTotalId, name, multiplyTotalAmount,
                AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    /**
     * An unchanged amount is a no-op, a changed amount replaces the old modifier under the same
     * id, and an amount of 0 only removes it, so zero-valued modifiers are never added.
     */
    private static void applyModifier(AttributeInstance instance, UUID id, String name, double amount,
            AttributeModifier.Operation operation) {
        AttributeModifier existing = instance.m_22111_(id);
        if (existing != null) {
            if (existing.m_22218_() == amount) {
                return;
            }

            // Removed before adding because the instance rejects a second modifier with an id it
            // already holds.
            instance.m_22120_(id);
        }

        if (amount != 0) {
            instance.m_22118_(new AttributeModifier(id, name, amount, operation));
        }
    }

    /**
     * Removes only the six modifiers this class owns, by id; any other modifiers on these two
     * attributes stay.
     */
    public static void removeTransientModifiers(Player player) {
        AttributeInstance armorInstance = player.m_21051_(Attributes.f_22284_);
        if (armorInstance != null) {
            armorInstance.m_22120_(armorAdditionModifierIdentifier);
            armorInstance.m_22120_(armorMultiplyBaseModifierIdentifier);
            armorInstance.m_22120_(armorMultiplyTotalModifierIdentifier);
        }

        AttributeInstance toughnessInstance = player.m_21051_(Attributes.f_22285_);
        if (toughnessInstance != null) {
            toughnessInstance.m_22120_(toughnessAdditionModifierIdentifier);
            toughnessInstance.m_22120_(toughnessMultiplyBaseModifierIdentifier);
            toughnessInstance.m_22120_(toughnessMultiplyTotalModifierIdentifier);
        }
    }

    /**
     * Charges energy only when the cost is positive and the effect active; with a zero cost it can
     * still hold back regeneration through the cooldown.
     */
    private static void drainEnergy(Player player, double damage) {
        if (shouldCostEnergy(player)) {
            EnergySystem.getOrCreate(player).drain(getEnergyCost(player, damage));
        } else if (shouldDisableEnergyRegeneration(player)) {
            EnergySystem.getOrCreate(player).triggerCooldown();
        }
    }

    /**
     * True when either energy attribute exists on the player and carries at least one modifier; a
     * base value alone does not count.
     */
    private static boolean isAnyAttributePresent(Player player) {
        return Optional.ofNullable(player.m_21051_(EnergyAttributes.energyArmorAttribute.get()))
                .filter(attribute -> !attribute.m_22122_().isEmpty())
                .isPresent()
                || Optional.ofNullable(player.m_21051_(EnergyAttributes.energyToughnessAttribute.get()))
                .filter(attribute -> !attribute.m_22122_().isEmpty())
                .isPresent();
    }

    /**
     * REQUIRES_ATTRIBUTE ties the defence to the player having energy armor or energy toughness
     * modifiers.
     */
    private static boolean isEffectActive(Player player) {
        return switch (ConfigHandler.server.energyDefenceEnabled.get()) {
            case ON -> true;
            case OFF -> false;
            case REQUIRES_ATTRIBUTE -> isAnyAttributePresent(player);
        };
    }

    /**
     * The always-prevent config wins; otherwise regeneration is paused only when a 1-damage probe
     * would cost energy and the effect is active.
     */
    private static boolean shouldDisableEnergyRegeneration(Player player) {
        if (!EnergySystem.isEffectivelyEnabled(player)) {
            return false;
        }

        if (ConfigHandler.server.energyDefenceAlwaysPreventRegen.get()) {
            return true;
        }

        return getEnergyCost(player, 1) > 0 && isEffectActive(player);
    }

    private static boolean shouldCostEnergy(Player player) {
        return EnergySystem.isEffectivelyEnabled(player) && getEnergyCost(player, 1) > 0 && isEffectActive(player);
    }

    /**
     * Cost is multiplier × Mth.m_14008_(energyDefenceCostFactor × damage, energyDefenceMinCost,
     * energyDefenceMaxCost). The multiplier is the value of the energy defence cost attribute only
     * when it has modifiers, else 1, so an unmodified base value is ignored. An inactive effect
     * returns 0, which makes the damage-1 probes in the should methods fail.
     */
    private static double getEnergyCost(Player player, double damage) {
        if (isEffectActive(player)) {
            return Optional
                    .ofNullable(player.m_21051_(EnergyAttributes.energyDefenceCostAttribute.get()))
                    .filter(attribute -> !attribute.m_22122_().isEmpty())
                    .map(AttributeInstance::m_22135_)
                    .orElse(1D)
                    * Mth.m_14008_(ConfigHandler.server.energyDefenceCostFactor.get() * damage,
                    ConfigHandler.server.energyDefenceMinCost.get(), ConfigHandler.server.energyDefenceMaxCost.get());
        }

        return 0;
    }
}
