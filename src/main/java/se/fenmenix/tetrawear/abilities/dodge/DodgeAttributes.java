/*
 * Registers the two multiplier attributes that Dodge reads, each defaulting to 1 within 0 to 256,
 * so an unmodified player gets the config strength and energy cost unchanged.
 */
package se.fenmenix.tetrawear.abilities.dodge;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.RegistryObject;

import se.fenmenix.tetrawear.TetraWearRegistries;

public class DodgeAttributes {
    /**
     * Both fields stay null until init runs, and Dodge calls get() on them during every dodge.
     */
    public static RegistryObject<Attribute> dodgeStrength;
    public static RegistryObject<Attribute> dodgeEnergyCost;

    public static void init() {
        dodgeStrength = TetraWearRegistries.attributes.register("dodge_strength",
                () -> new RangedAttribute("tetrawear.attribute.dodge_strength.name", 1, 0, 256).m_22084_(true));
        dodgeEnergyCost = TetraWearRegistries.attributes.register("dodge_energy_cost",
                () -> new RangedAttribute("tetrawear.attribute.dodge_energy_cost.name", 1, 0, 256).m_22084_(true));
    }
}
