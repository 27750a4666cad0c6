/*
 * Holds the resource locations of the HUD and glyph GUI texture sheets in the tetrawear namespace.
 */
package se.fenmenix.tetrawear.gui;

import net.minecraft.resources.ResourceLocation;

public class TetraWearTextures {


    public static final ResourceLocation hud = new ResourceLocation("tetrawear", "textures/gui/hud.png");
    public static final ResourceLocation glyphs = new ResourceLocation("tetrawear", "textures/gui/glyphs.png");


}
