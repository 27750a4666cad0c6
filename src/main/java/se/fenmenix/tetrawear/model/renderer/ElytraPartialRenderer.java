/*
 * Draws the elytra texture with a separate elytra model for an entity, with no tint. The model
 * data does not affect what is drawn; the entity and animation arguments are passed on to the
 * elytra model before drawing. The pose-stack calls bracket the draw, with an offset of 0.125 on
 * the third axis applied inside them.
 */
package se.fenmenix.tetrawear.model.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.ElytraModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import se.fenmenix.tetrawear.model.data.ElytraModelData;

public class ElytraPartialRenderer<T extends LivingEntity, M extends HumanoidModel<T>> {
    /**
     * Shared by every instance, so each elytra drawn here uses this one texture.
     */
    private static ResourceLocation texture = new ResourceLocation("minecraft", "textures/entity/elytra.png");

    private final ElytraModel<T> elytraModel;

    public ElytraPartialRenderer(ElytraModel<T> elytraModel) {
        this.elytraModel = elytraModel;
    }

    public void renderModel(ElytraModelData modelData, M parentModel, PoseStack matrixStack, MultiBufferSource buffer,
            int packedLight, T entity, boolean hasGlint, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch) {
        VertexConsumer vertexBuilder = ItemRenderer.m_115184_(buffer, RenderType.m_110431_(texture), false, hasGlint);

        matrixStack.m_85836_();
        // The 0.125 offset is applied before the elytra model is set up and drawn, and the closing
        // pose-stack call follows the draw.
        matrixStack.m_85837_(0.0D, 0.0D, 0.125D);
        parentModel.m_102624_(elytraModel);
        elytraModel.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Every color channel is 1, so the texture is drawn without a tint.
        elytraModel.m_7695_(matrixStack, vertexBuilder, packedLight, OverlayTexture.f_118083_, 1F, 1F, 1F, 1);
        matrixStack.m_85849_();

    }
}
