/*
 * Draws an armor trim over chosen parts of a humanoid model. renderModel looks up the stack's trim
 * through getTrim and does nothing when it is null. Otherwise it picks the inner or outer model
 * from the layer in the model data, applies the parent model to it, and marks only the listed
 * parts. renderTrim then fetches the trim's sprite from the atlas and draws the model through a
 * buffer wrapped by that sprite. The two layer models are fields reused by every call, so each
 * call sets the part flags again before drawing.
 */
package se.fenmenix.tetrawear.model.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Arrays;
import java.util.Optional;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.armortrim.ArmorTrim;

import se.fenmenix.tetrawear.model.data.HumanoidModelLayer;
import se.fenmenix.tetrawear.model.data.HumanoidModelPartType;
import se.fenmenix.tetrawear.model.data.TrimModelData;
import se.fenmenix.tetrawear.trim.TrimHelper;

/**
 * Renders armor trim on selected parts of a humanoid model.
 */
public class TrimPartialRenderer<T extends LivingEntity, P extends HumanoidModel<T>, M extends HumanoidModel<T>> {
    /**
     * Shared by all calls; renderModel reconfigures it every time, so flags set for one piece of
     * armor do not carry over to the next.
     */
    private final M innerLayer;
    private final M outerLayer;
    private final TextureAtlas armorTrimAtlas;

    public TrimPartialRenderer(M innerLayer, M outerLayer, TextureAtlas armorTrimAtlas) {
        this.innerLayer = innerLayer;
        this.outerLayer= outerLayer;
        this.armorTrimAtlas = armorTrimAtlas;
    }

    public void renderModel(T entity, TrimModelData modelData, P parentModel, PoseStack matrixStack, MultiBufferSource buffer, int packedLight, ItemStack itemStack) {
        ArmorTrim trim = getTrim(entity.m_9236_().m_9598_(), itemStack);

        if (trim != null) {
            // Any other layer, including a null one, takes the outer model.
            boolean isInner = HumanoidModelLayer.inner.equals(modelData.getLayer());
            M model = isInner ? innerLayer : outerLayer;

            // A null material falls back to iron, so the texture lookup in renderTrim always has a
            // material to pass.
            ArmorMaterial armorMaterial = Optional.ofNullable(modelData.getArmorMaterial())
                    .orElse(ArmorMaterials.IRON);

            // The shared model takes the parent's pose first, so the trim follows the armor.
            parentModel.m_102872_(model);
            setPartVisiblity(model, modelData.getParts());

            renderTrim(armorMaterial, matrixStack, buffer, packedLight, trim, model, isInner);
        }
    }

    /**
     * Public so callers can test for a trim the same way renderModel does; it only delegates to
     * TrimHelper with the registry access it is given.
     */
    public ArmorTrim getTrim(RegistryAccess registry, ItemStack itemStack) {
        return TrimHelper.getTrim(registry, itemStack);
    }

    private void renderTrim(ArmorMaterial material, PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                            ArmorTrim trim, M model, boolean isInner) {
        // todo: does this need specific support for leather armor?
        TextureAtlasSprite texture = armorTrimAtlas.m_118316_(isInner
                ? trim.m_267774_(material)
                : trim.m_267606_(material));
        VertexConsumer vertexconsumer = texture.m_118381_(buffer.m_6299_(Sheets.m_266442_()));

        model.m_7695_(poseStack, vertexconsumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * Runs m_8009_(false) on the whole model before setting f_104207_ on the listed parts. Because
     * the same model object serves every call, this order matters: the listed parts are set last,
     * so nothing overwrites them.
     */
    private void setPartVisiblity(M model, HumanoidModelPartType[] parts) {
        model.m_8009_(false);

        // With an empty array, no part gets f_104207_ set back to true after the reset above.
        Arrays.stream(parts)
                .forEach(part -> ModelPartLookup.getPart(part, model).f_104207_ = true);
    }
}
