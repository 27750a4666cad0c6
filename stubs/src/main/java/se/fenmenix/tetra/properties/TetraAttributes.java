// Stand-in for tetra's TetraAttributes: only the members tetrawear calls.
package se.fenmenix.tetra.properties;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * tetra's own bow attributes, tetra:draw_strength and tetra:draw_speed. tetra is loaded before the
 * mod, so they exist as soon as anything asks for them.
 */
public class TetraAttributes {
    public static final RegistryObject<Attribute> drawStrength = register("draw_strength",
            new RangedAttribute("tetra.attribute.draw_strength.name", 0, 0, 2048).m_22084_(true));
    public static final RegistryObject<Attribute> drawSpeed = register("draw_speed",
            new RangedAttribute("tetra.attribute.draw_speed.name", 0, 0, 2048).m_22084_(true));

    private static RegistryObject<Attribute> register(String name, Attribute attribute) {
        ResourceLocation id = new ResourceLocation("tetra", name);
        ForgeRegistries.ATTRIBUTES.register(id, attribute);
        return RegistryObject.create(id, ForgeRegistries.ATTRIBUTES);
    }
}
