// Stand-in for tetra's MaterialData: only the members tetrawear calls.
package se.fenmenix.tetra.module.data;

/**
 * A material from tetra's data: its key, category, texture names and tints.
 */
public class MaterialData {
    public String key;
    public String category;
    /** Texture name suffixes in order of preference. */
    public String[] textures = new String[0];
    /** Texture paths that take the material's first texture whatever is available. */
    public String[] textureOverrides = new String[0];
    public boolean tintOverrides = false;
    public MaterialColors tints;

    public static class MaterialColors {
        public int glyph = 0xffffffff;
        public int texture = 0xffffffff;

        public MaterialColors(int glyph, int texture) {
            this.glyph = glyph;
            this.texture = texture;
        }
    }
}
