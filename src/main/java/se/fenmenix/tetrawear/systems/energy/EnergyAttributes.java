/*
 * Declares the energy attributes and registers them with the mod's attribute register in init.
 * Every holder stays null until init runs, so init must be called before any code reads them. The
 * attributes themselves are built by the suppliers given to register, not at the moment init runs.
 */
package se.fenmenix.tetrawear.systems.energy;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.RegistryObject;

import se.fenmenix.tetrawear.TetraWearRegistries;

public class EnergyAttributes {
    /**
     * Set by init; null before that.
     */
    public static RegistryObject<Attribute> energyItemUseCostAttribute;
    public static RegistryObject<Attribute> energyAttackDamageAttribute;
    public static RegistryObject<Attribute> energyAttackCostAttribute;
    public static RegistryObject<Attribute> energyHarvestSpeedAttribute;
    public static RegistryObject<Attribute> energyHarvestCostAttribute;

    public static RegistryObject<Attribute> energyArmorAttribute;
    public static RegistryObject<Attribute> energyToughnessAttribute;
    public static RegistryObject<Attribute> energyDefenceCostAttribute;

    /**
     * RangedAttribute takes the default, minimum and maximum in that order. So
     * energy_attack_damage starts at 1 and stays within 0 to 32, while energy_attack_cost and
     * energy_harvest_cost start at 0 with a ceiling of 64. All eight are built the same way, each
     * ending with m_22084_(true).
     */
    public static void init() {
        energyItemUseCostAttribute = TetraWearRegistries.attributes.register("energy_item_use_cost",
                () ->  new RangedAttribute("tetrawear.attribute.energy_item_use_cost.name", 1, 0, 10).m_22084_(true));

        energyAttackDamageAttribute = TetraWearRegistries.attributes.register("energy_attack_damage",
                () ->  new RangedAttribute("tetrawear.attribute.energy_attack_damage.name", 1, 0, 32).m_22084_(true));

        energyAttackCostAttribute = TetraWearRegistries.attributes.register("energy_attack_cost",
                () ->  new RangedAttribute("tetrawear.attribute.energy_attack_cost.name", 0, 0, 64).m_22084_(true));

        energyHarvestSpeedAttribute = TetraWearRegistries.attributes.register("energy_harvest_speed",
                () ->  new RangedAttribute("tetrawear.attribute.energy_harvest_speed.name", 1, 0, 16).m_22084_(true));

        energyHarvestCostAttribute = TetraWearRegistries.attributes.register("energy_harvest_cost",
                () ->  new RangedAttribute("tetrawear.attribute.energy_harvest_cost.name", 0, 0, 64).m_22084_(true));

        energyArmorAttribute = TetraWearRegistries.attributes.register("energy_armor",
                () -> new RangedAttribute("tetrawear.attribute.energy_armor.name", 0, 0, 30).m_22084_(true));

        energyToughnessAttribute = TetraWearRegistries.attributes.register("energy_toughness",
                () -> new RangedAttribute("tetrawear.attribute.energy_toughness.name", 0, 0, 20).m_22084_(true));

        energyDefenceCostAttribute = TetraWearRegistries.attributes.register("energy_defence_cost",
                () -> new RangedAttribute("tetrawear.attribute.energy_defence_cost.name", 1, 0, 10).m_22084_(true));
    }
}
