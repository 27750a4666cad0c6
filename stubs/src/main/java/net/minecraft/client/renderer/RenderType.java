// Stand-in for Minecraft 1.20.1's RenderType: only the members tetrawear calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/**
 * A render type is its kind (named after the factory that made it) and its texture.
 */
public record RenderType(String name, ResourceLocation texture) {

    /** The cutout, no-cull armor type the humanoid and skin models draw with. */
    public static RenderType m_110473_(ResourceLocation texture) {
        return new RenderType("m_110473_", texture);
    }

    /** The entity type the elytra and custom parts draw with. */
    public static RenderType m_110431_(ResourceLocation texture) {
        return new RenderType("m_110431_", texture);
    }
}
