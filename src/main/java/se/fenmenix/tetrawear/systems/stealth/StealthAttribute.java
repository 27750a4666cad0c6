package se.fenmenix.tetrawear.systems.stealth;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.RegistryObject;

import se.fenmenix.tetrawear.TetraWearRegistries;

public class StealthAttribute {

    public static RegistryObject<Attribute> attribute;

    public static void init() {
        // How visible a player is to a looking mob is divided by this value: the default 1 leaves
        // it unchanged, 2 halves the distance a mob notices the player from.
        attribute = TetraWearRegistries.attributes.register("stealth",
                () -> new RangedAttribute("tetrawear.attribute.stealth.name", 1, 1, 64).m_22084_(true));
    }
}
