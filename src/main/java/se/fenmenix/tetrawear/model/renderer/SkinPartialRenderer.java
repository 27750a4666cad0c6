/*
 * Draws a skin-style overlay on a player model, using the slim or regular texture according to the
 * flag given at construction. Each call computes the tint and light, calls m_102872_ on the parent
 * model with the shared skin layer, and hands each base limb and the body to its overlay part. It
 * then shows only the listed parts before drawing. Because the argument is declared as a
 * PlayerModel, part lookups go to the player table, so sleeves, pants and the jacket can be
 * listed.
 */
package se.fenmenix.tetrawear.model.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Arrays;
import java.util.Optional;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import se.fenmenix.tetrawear.model.data.HumanoidModelPartType;
import se.fenmenix.tetrawear.model.data.SkinModelData;

public class SkinPartialRenderer<T extends LivingEntity, P extends HumanoidModel<T>> {
    private final PlayerModel<T> skinLayer;
    /**
     * Fixed per instance, so on every call this picks getSlimTexture or getTexture.
     */
    private final boolean slim;

    public SkinPartialRenderer(PlayerModel<T> skinLayer, boolean slim) {
        this.skinLayer = skinLayer;
        this.slim = slim;
    }

    public void renderModel(SkinModelData model, P parentModel, PoseStack matrixStack, MultiBufferSource buffer,
            int packedLight, T entity, boolean hasGlint) {

        float r = model.getTint().getRedFloat();
        float g = model.getTint().getGreenFloat();
        float b = model.getTint().getBlueFloat();
        // A zero or negative alpha becomes 1, so a tint with alpha 0 still draws opaque.
        float a = Optional.of(model.getTint().getAlphaFloat()).filter(value -> value > 0).orElse(1f);

        // An emission in 0 to 15 builds a new light value; null or out-of-range values keep
        // packedLight.
        int light = model.getEmission() != null && model.getEmission() >= 0 && model.getEmission() < 16
                ? LightTexture.m_109885_(model.getEmission(), model.getEmission())
                : packedLight;

        ResourceLocation texture = slim ? model.getSlimTexture() : model.getTexture();

        VertexConsumer vertexBuilder = ItemRenderer.m_115184_(buffer, RenderType.m_110473_(fixResourceLocation(texture)), false, hasGlint);

        parentModel.m_102872_(skinLayer);
        copyPlayerProperties(skinLayer);
        // Visibility is set last, right before the draw, so only the parts listed in the data are
        // visible when the layer is drawn.
        setPartVisiblity(skinLayer, model.getParts());

        skinLayer.m_7695_(matrixStack, vertexBuilder, light, OverlayTexture.f_118083_, r, g, b, a);
    }

    private void setPartVisiblity(PlayerModel<T> model, HumanoidModelPartType[] parts) {
        // The PlayerModel argument selects the player lookup table, so overlay part types resolve
        // here instead of throwing.
        model.m_8009_(false);
        Arrays.stream(parts)
                .forEach(part -> ModelPartLookup.getPart(part, model).f_104207_ = true);
    }

    private void copyPlayerProperties(PlayerModel<T> skinLayer) {
        // Pairs each overlay part with its base part, as the lookup table names them: left pants
        // from left leg, right pants from right leg, left sleeve from left arm, right sleeve from
        // right arm.
        skinLayer.f_103376_.m_104315_(skinLayer.f_102814_);
        skinLayer.f_103377_.m_104315_(skinLayer.f_102813_);
        skinLayer.f_103374_.m_104315_(skinLayer.f_102812_);
        skinLayer.f_103375_.m_104315_(skinLayer.f_102811_);

        // The jacket is paired with the body in the same way.
        skinLayer.f_103378_.m_104315_(skinLayer.f_102810_);

    }

    private static ResourceLocation fixResourceLocation(ResourceLocation rl) {
        // Prefixes "textures/" and appends ".png", e.g. ns:skin/arms becomes
        // ns:textures/skin/arms.png.
        return new ResourceLocation(rl.m_135827_(), "textures/" + rl.m_135815_() + ".png");
    }
}
