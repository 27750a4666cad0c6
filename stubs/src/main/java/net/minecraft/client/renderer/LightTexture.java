// Stand-in for Minecraft 1.20.1's LightTexture: only the members tetrawear calls.
package net.minecraft.client.renderer;

public class LightTexture {
    /** pack: block light in bits 4-7, sky light in bits 20-23 */
    public static int m_109885_(int blockLight, int skyLight) {
        return blockLight << 4 | skyLight << 20;
    }
}
