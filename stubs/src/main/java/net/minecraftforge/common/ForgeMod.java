// Stand-in for Forge 1.20.1's ForgeMod: only the members tetrawear calls.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
    /**
     * Blocks added to how high an entity steps up without jumping.
     */
    public static final RegistryObject<Attribute> STEP_HEIGHT_ADDITION;

    static {
        // Forge's own attribute exists as soon as anything asks for it, before any mod registers.
        ResourceLocation id = new ResourceLocation("forge", "step_height_addition");
        ForgeRegistries.ATTRIBUTES.register(id, new RangedAttribute("forge.stepHeight", 0, -512, 512).m_22084_(true));
        STEP_HEIGHT_ADDITION = RegistryObject.create(id, ForgeRegistries.ATTRIBUTES);
    }
}
