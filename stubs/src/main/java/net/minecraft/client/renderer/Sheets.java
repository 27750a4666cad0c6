// Stand-in for Minecraft 1.20.1's Sheets: only the members tetrawear calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class Sheets {
    /** the armor trims atlas */
    public static final ResourceLocation f_265912_ = new ResourceLocation("minecraft", "textures/atlas/armor_trims.png");

    private static final RenderType armorTrims = new RenderType("armor_trims", f_265912_);

    /** armorTrimsSheet */
    public static RenderType m_266442_() {
        return armorTrims;
    }
}
