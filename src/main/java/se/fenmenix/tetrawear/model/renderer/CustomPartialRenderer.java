/*
 * Renders one named sub-model out of a custom humanoid model. The parts streamed from the layer's
 * root are hidden, the children of the part matching the model key are shown, and then the root
 * and the seven standard body parts are switched back on. The tint's color channels are used as
 * they are, and a zero or negative alpha becomes 1. The texture location is expanded to a
 * textures/ path ending in .png before the render type is built, and the root is then drawn with
 * the tint.
 */
package se.fenmenix.tetrawear.model.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Optional;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import se.fenmenix.tetrawear.model.data.CustomModelData;
import se.fenmenix.tetrawear.model.renderer.custom.CustomPartsHumanoidModel;

public class CustomPartialRenderer<T extends LivingEntity, P extends HumanoidModel<T>> {
    private final CustomPartsHumanoidModel<T> layer;

    public CustomPartialRenderer(CustomPartsHumanoidModel<T> layer) {
        this.layer = layer;
    }

    public void renderModel(CustomModelData modelData, P parentModel, PoseStack matrixStack, MultiBufferSource buffer, int packedLight, T entity, boolean hasGlint) {
        // The model location as a string in "namespace:path" form is the key matched against part
        // names.
        String modelKey = modelData.getModel().toString();

        float r = modelData.getTint().getRedFloat();
        float g = modelData.getTint().getGreenFloat();
        float b = modelData.getTint().getBlueFloat();
        // Zero or negative alpha becomes 1, e.g. a tint with alpha 0 draws fully opaque instead of
        // invisible.
        float a = Optional.of(modelData.getTint().getAlphaFloat()).filter(value -> value > 0).orElse(1f);

        parentModel.m_102872_(layer);

        // hide all parts
        layer.getRoot().m_171331_().forEach(part -> part.f_104207_ = false);

        // show matching child part
        layer.getRoot().m_171331_()
                .filter(part -> part.m_233562_(modelKey))
                .flatMap(part -> part.m_171324_(modelKey).m_171331_())
                .forEach(childPart -> childPart.f_104207_ = true);

        // reset body parts
        layer.getRoot().f_104207_ = true;
        // These run after the hide pass, so the named body parts end visible whatever that pass
        // did to them.
        layer.getRoot().m_171324_("head").f_104207_ = true;
        layer.getRoot().m_171324_("hat").f_104207_ = true;
        layer.getRoot().m_171324_("body").f_104207_ = true;
        layer.getRoot().m_171324_("right_arm").f_104207_ = true;
        layer.getRoot().m_171324_("left_arm").f_104207_ = true;
        layer.getRoot().m_171324_("right_leg").f_104207_ = true;
        layer.getRoot().m_171324_("left_leg").f_104207_ = true;

        // Only hasGlint varies between calls in how the vertex consumer is built; the texture
        // comes from the model data.
        VertexConsumer vertexBuilder = ItemRenderer.m_115184_(buffer, RenderType.m_110431_(fixResourceLocation(modelData.getTexture())),false, hasGlint);

        layer.getRoot().m_104306_(matrixStack, vertexBuilder, packedLight, OverlayTexture.f_118083_, r, g, b, a);
    }


    private static ResourceLocation fixResourceLocation(ResourceLocation rl) {
        // Prefixes "textures/" and appends ".png", e.g. tetrawear:models/cape becomes
        // tetrawear:textures/models/cape.png.
        return new ResourceLocation(rl.m_135827_(), "textures/" + rl.m_135815_() + ".png");
    }
}
