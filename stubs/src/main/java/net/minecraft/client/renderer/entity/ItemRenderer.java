// Stand-in for Minecraft 1.20.1's ItemRenderer: only the members tetrawear calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

public class ItemRenderer {
    /** getArmorFoilBuffer: with glint, what is drawn carries the enchantment foil too. */
    public static VertexConsumer m_115184_(MultiBufferSource buffer, RenderType renderType, boolean noEntity,
            boolean withGlint) {
        VertexConsumer consumer = buffer.m_6299_(renderType);
        return withGlint ? consumer.withFoil() : consumer;
    }
}
