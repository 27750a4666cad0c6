// Stand-in for Minecraft 1.20.1's TextureAtlas: only the members tetrawear calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    private final ResourceLocation location;

    public TextureAtlas(ResourceLocation location) {
        this.location = location;
    }

    public ResourceLocation location() {
        return location;
    }

    /** getSprite: nothing is stitched in the stand-in, so every name gives its own sprite. */
    public TextureAtlasSprite m_118316_(ResourceLocation name) {
        return new TextureAtlasSprite(location, name);
    }
}
