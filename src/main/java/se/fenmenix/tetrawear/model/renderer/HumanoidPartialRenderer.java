/*
 * Draws one armor-style piece on either an inner or an outer humanoid layer model, chosen by the
 * data's layer value. Each call computes the tint, picks the light value, builds a vertex consumer
 * for the expanded texture path, then makes only the listed parts visible on the chosen layer
 * before drawing it. Layer values other than inner and outer draw nothing. The two layer models
 * are reused on every call, so their visibility is reset each time.
 */
package se.fenmenix.tetrawear.model.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Arrays;
import java.util.Optional;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import se.fenmenix.tetrawear.model.data.HumanoidModelData;
import se.fenmenix.tetrawear.model.data.HumanoidModelPartType;

public class HumanoidPartialRenderer<T extends LivingEntity, P extends HumanoidModel<T>, M extends HumanoidModel<T>> {
    private final M innerLayer;
    private final M outerLayer;

    public HumanoidPartialRenderer(M innerLayer, M outerLayer) {
        this.innerLayer = innerLayer;
        this.outerLayer = outerLayer;
    }

    public void renderModel(HumanoidModelData model, P parentModel, PoseStack matrixStack, MultiBufferSource buffer,
            int packedLight, T entity, boolean hasGlint) {

        float r = model.getTint().getRedFloat();
        float g = model.getTint().getGreenFloat();
        float b = model.getTint().getBlueFloat();
        // A zero or negative alpha is replaced with 1, so a tint with alpha 0 still draws opaque.
        float a = Optional.of(model.getTint().getAlphaFloat()).filter(value -> value > 0).orElse(1f);

        // An emission from 0 to 15 replaces packedLight with the value LightTexture builds from
        // that emission passed twice; null, negative, or 16 and above keep packedLight, e.g. 20
        // falls back.
        int light = model.getEmission() != null && model.getEmission() >= 0 && model.getEmission() < 16
                ? LightTexture.m_109885_(model.getEmission(), model.getEmission())
                : packedLight;

        VertexConsumer vertexBuilder = ItemRenderer.m_115184_(buffer, RenderType.m_110473_(fixResourceLocation(model.getTexture())), false, hasGlint);

        // The layer must be non-null, since a switch on a null enum throws NullPointerException.
        switch (model.getLayer()) {
            case outer:
                parentModel.m_102872_(outerLayer);
                setPartVisiblity(outerLayer, model.getParts());

                outerLayer.m_7695_(matrixStack, vertexBuilder, light, OverlayTexture.f_118083_, r, g, b, a);
                break;
            case inner:
                parentModel.m_102872_(innerLayer);
                setPartVisiblity(innerLayer, model.getParts());

                innerLayer.m_7695_(matrixStack, vertexBuilder, light, OverlayTexture.f_118083_, r, g, b, a);
                break;
            default:
                break;
        }
    }

    /**
     * Starts from m_8009_(false) on the whole model, then sets each listed part visible, so
     * visibility from an earlier call does not carry over. An empty array leaves the parts hidden.
     */
    private void setPartVisiblity(M model, HumanoidModelPartType[] parts) {
        model.m_8009_(false);
        Arrays.stream(parts)
                .forEach(part -> ModelPartLookup.getPart(part, model).f_104207_ = true);
    }

    private static ResourceLocation fixResourceLocation(ResourceLocation rl) {
        // Prefixes "textures/" and appends ".png", e.g. ns:armor/plate becomes
        // ns:textures/armor/plate.png.
        return new ResourceLocation(rl.m_135827_(), "textures/" + rl.m_135815_() + ".png");
    }
}
