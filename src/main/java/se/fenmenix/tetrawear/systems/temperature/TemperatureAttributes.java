/*
 * Registers two ranged attributes, heat and cold resistance, on the shared attribute register.
 * Each has a default of 1 and a range of 0 to 5. TemperatureSystem and the HUD read them as whole
 * numbers.
 */
package se.fenmenix.tetrawear.systems.temperature;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.RegistryObject;

import se.fenmenix.tetrawear.TetraWearRegistries;

public class TemperatureAttributes {

    public static RegistryObject<Attribute> heatResistance;

    public static RegistryObject<Attribute> coldResistance;

    /**
     * Must run before TemperatureSystem reads these fields, because they stay null until init
     * assigns them and calling get() on null throws.
     */
    public static void init() {
        heatResistance = TetraWearRegistries.attributes.register("heat_res", () -> new RangedAttribute("tetrawear.attribute.heat_res.name", 1.0, 0.0, 5.0).m_22084_(true));
        coldResistance = TetraWearRegistries.attributes.register("cold_res", () -> new RangedAttribute("tetrawear.attribute.cold_res.name", 1.0, 0.0, 5.0).m_22084_(true));
    }
}
