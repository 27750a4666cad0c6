// Stand-in for tetra's GlyphData: only the members tetrawear calls.
package se.fenmenix.tetra.module.data;

import net.minecraft.resources.ResourceLocation;

/**
 * A schematic's icon: a texture and the position of the glyph in it.
 */
public class GlyphData {
    public ResourceLocation textureLocation;
    public int textureX;
    public int textureY;

    public GlyphData(ResourceLocation textureLocation, int textureX, int textureY) {
        this.textureLocation = textureLocation;
        this.textureX = textureX;
        this.textureY = textureY;
    }
}
