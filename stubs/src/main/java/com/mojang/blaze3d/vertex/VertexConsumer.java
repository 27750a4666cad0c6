// Stand-in for Minecraft 1.20.1's VertexConsumer: only the members tetrawear calls.
package com.mojang.blaze3d.vertex;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

/**
 * Records the cubes a model would write into the buffer instead of writing vertices.
 */
public class VertexConsumer {
    /**
     * One cube drawn: part is the path of its model part from the rendered part, e.g. "head/tetrawear:horn/0".
     */
    public record Drawn(RenderType renderType, boolean foil, @Nullable ResourceLocation sprite, String part,
            ModelPart.Cube cube, Matrix4f pose, int light, int overlay, float red, float green, float blue, float alpha) {}

    private final List<Drawn> sink;
    private final RenderType renderType;
    private final boolean foil;
    @Nullable
    private final ResourceLocation sprite;

    public VertexConsumer(List<Drawn> sink, RenderType renderType) {
        this(sink, renderType, false, null);
    }

    private VertexConsumer(List<Drawn> sink, RenderType renderType, boolean foil, @Nullable ResourceLocation sprite) {
        this.sink = sink;
        this.renderType = renderType;
        this.foil = foil;
        this.sprite = sprite;
    }

    public VertexConsumer withFoil() {
        return new VertexConsumer(sink, renderType, true, sprite);
    }

    public VertexConsumer withSprite(ResourceLocation sprite) {
        return new VertexConsumer(sink, renderType, foil, sprite);
    }

    public void cube(String part, ModelPart.Cube cube, Matrix4f pose, int light, int overlay, float red, float green,
            float blue, float alpha) {
        sink.add(new Drawn(renderType, foil, sprite, part, cube, new Matrix4f(pose), light, overlay, red, green, blue, alpha));
    }
}
