// Stand-in for Minecraft 1.20.1's TextureAtlasSprite: only the members tetrawear calls.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlasSprite(ResourceLocation atlasLocation, ResourceLocation name) {

    /** wrap: what is drawn through the result is drawn with this sprite. */
    public VertexConsumer m_118381_(VertexConsumer consumer) {
        return consumer.withSprite(name);
    }
}
