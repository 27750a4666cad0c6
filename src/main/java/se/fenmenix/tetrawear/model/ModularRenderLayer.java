/*
 * Draws modular armor worn by a living entity by passing each armor item's module models to five
 * partial renderers, one for each model data type. init builds one layer for the default player
 * renderer and one, with slim set, for the slim player renderer, and passes each to that
 * renderer's m_115326_. On each render call the four armor slots are read in turn. For each slot,
 * the item's list of module models is fetched from a static cache shared by both layers and each
 * model is dispatched by its type. init empties the cache, and so does every module data reload
 * once setupReloadListener has run.
 */
package se.fenmenix.tetrawear.model;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.model.ElytraModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import se.fenmenix.tetra.data.DataManager;
import se.fenmenix.tetra.module.model.IModuleModel;
import se.fenmenix.tetrawear.item.ModularArmor;
import se.fenmenix.tetrawear.model.data.CustomModelData;
import se.fenmenix.tetrawear.model.data.ElytraModelData;
import se.fenmenix.tetrawear.model.data.HumanoidModelData;
import se.fenmenix.tetrawear.model.data.SkinModelData;
import se.fenmenix.tetrawear.model.data.TrimModelData;
import se.fenmenix.tetrawear.model.renderer.CustomPartialRenderer;
import se.fenmenix.tetrawear.model.renderer.ElytraPartialRenderer;
import se.fenmenix.tetrawear.model.renderer.HumanoidPartialRenderer;
import se.fenmenix.tetrawear.model.renderer.SkinPartialRenderer;
import se.fenmenix.tetrawear.model.renderer.TrimPartialRenderer;
import se.fenmenix.tetrawear.model.renderer.custom.CustomPartsHumanoidModel;

/**
 * Renders modular humanoid models, including normal and slim models.
 */
@OnlyIn(Dist.CLIENT)
public class ModularRenderLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>>
        extends RenderLayer<T, M> {

    /**
     * Shared by every layer, so the default and slim layers reuse one list per key. The key comes
     * from ModularArmor.getModelCacheKey, so stacks that yield the same key share a list. At most
     * 1000 lists are held, and each is dropped five minutes after it was written; the next lookup
     * then rebuilds it through getModels.
     */
    private static final Cache<String, ImmutableList<IModuleModel>> modelCache = CacheBuilder.newBuilder()
            .maximumSize(1000)
            .expireAfterWrite(5, TimeUnit.MINUTES)
            .build();

    private static final Map<String, ResourceLocation> ARMOR_TEXTURE_RES_MAP = Maps.newHashMap();

    /**
     * Each partial renderer keeps the models it was built with; the humanoid and trim renderers
     * are both given the same inner and outer layer models.
     */
    private final HumanoidPartialRenderer<T, M, A> humanoidRenderer;
    private final SkinPartialRenderer<T, M> skinRenderer;
    private final ElytraPartialRenderer<T, M> elytraRenderer;
    private final TrimPartialRenderer<T, M, A> trimRenderer;
    private final CustomPartialRenderer<T, M> customRenderer;

    /**
     * slim reaches only the skin renderer; the trim renderer also receives the result of
     * modelManager.m_119428_ for Sheets.f_265912_.
     */
    public ModularRenderLayer(ModelManager modelManager, RenderLayerParent<T, M> renderer, A innerLayer,
            A outerLayer, PlayerModel<T> skinLayer, ElytraModel<T> elytraLayer,
                CustomPartsHumanoidModel<T> customPartsLayer, boolean slim) {

        super(renderer);

        humanoidRenderer = new HumanoidPartialRenderer<>(innerLayer, outerLayer);
        skinRenderer = new SkinPartialRenderer<>(skinLayer, slim);
        elytraRenderer = new ElytraPartialRenderer<>(elytraLayer);
        trimRenderer = new TrimPartialRenderer<>(innerLayer, outerLayer, modelManager.m_119428_(Sheets.f_265912_));
        customRenderer = new CustomPartialRenderer<>(customPartsLayer);
    }

    public static void init(EntityRendererProvider.Context context, EntityModelSet entityModelSet,
            PlayerRenderer defaultRenderer, PlayerRenderer slimRenderer) {

        // Empties the shared cache before the layers are built, so every list is fetched again
        // through getModels after init.
        clearCache();

        // The default layer uses the non-slim player model layers and passes false both to
        // PlayerModel and to the layer. The elytra and custom-part models come from the same layer
        // locations in both calls, but each layer gets its own model instances.
        defaultRenderer.m_115326_(new ModularRenderLayer<>(
                context.m_266367_(),
                defaultRenderer,
                new HumanoidModel(entityModelSet.m_171103_(ModelLayers.f_171164_)),
                new HumanoidModel(entityModelSet.m_171103_(ModelLayers.f_171165_)),
                new PlayerModel(entityModelSet.m_171103_(ModelLayers.f_171162_), false),
                new ElytraModel(entityModelSet.m_171103_(ModelLayers.f_171141_)),
                new CustomPartsHumanoidModel<>(entityModelSet.m_171103_(CustomPartsHumanoidModel.layerLocation)),
                false));

        // Same construction for the slim renderer, with the slim layer locations and true in both
        // places.
        slimRenderer.m_115326_(new ModularRenderLayer<>(
                context.m_266367_(),
                slimRenderer,
                new HumanoidModel(entityModelSet.m_171103_(ModelLayers.f_171167_)),
                new HumanoidModel(entityModelSet.m_171103_(ModelLayers.f_171168_)),
                new PlayerModel(entityModelSet.m_171103_(ModelLayers.f_171166_), true),
                new ElytraModel(entityModelSet.m_171103_(ModelLayers.f_171141_)),
                new CustomPartsHumanoidModel<>(entityModelSet.m_171103_(CustomPartsHumanoidModel.layerLocation)),
                true));
    }

    /**
     * Needed for reloads to take effect: without it, cached lists built from old module data are
     * served until they expire after five minutes or init runs again.
     */
    public static void setupReloadListener() {
        DataManager.instance.moduleData.onReload(ModularRenderLayer::clearCache);
    }

    public static void clearCache() {
        modelCache.invalidateAll();
    }

    @Override
    public void m_6494_(PoseStack matrixStack, MultiBufferSource buffer,
            int packedLight, T entityLiving, float limbSwing, float limbSwingAmount, float partialTicks,
            float ageInTicks, float netHeadYaw, float headPitch) {

        // Slots are drawn in the fixed order legs, chest, feet, head, each through the same slot
        // routine with identical arguments apart from the slot.
        renderSlot(matrixStack, buffer, packedLight, entityLiving, limbSwing, limbSwingAmount, partialTicks,
                ageInTicks, netHeadYaw, headPitch, EquipmentSlot.LEGS);
        renderSlot(matrixStack, buffer, packedLight, entityLiving, limbSwing, limbSwingAmount, partialTicks,
                ageInTicks, netHeadYaw, headPitch, EquipmentSlot.CHEST);
        renderSlot(matrixStack, buffer, packedLight, entityLiving, limbSwing, limbSwingAmount, partialTicks,
                ageInTicks, netHeadYaw, headPitch, EquipmentSlot.FEET);
        renderSlot(matrixStack, buffer, packedLight, entityLiving, limbSwing, limbSwingAmount, partialTicks,
                ageInTicks, netHeadYaw, headPitch, EquipmentSlot.HEAD);
    }

    private void renderSlot(PoseStack matrixStack, MultiBufferSource buffer,
            int packedLight, T entityLiving, float limbSwing, float limbSwingAmount, float partialTicks,
            float ageInTicks, float netHeadYaw, float headPitch, EquipmentSlot slot) {

        ItemStack itemStack = entityLiving.m_6844_(slot);
        if (itemStack.m_41720_() instanceof ModularArmor item) {

            // Only armor whose m_40402_ matches the slot being drawn renders, so a modular armor
            // item sitting in another slot draws nothing.
            if (item.m_40402_() == slot) {
                // hasGlint is read once from the stack and handed to every renderer except the
                // trim renderer, which gets the stack itself.
                boolean hasGlint = itemStack.m_41790_();

                try {
                    // On a miss the loader runs getModels and stores its list. A checked exception
                    // from getModels arrives wrapped in ExecutionException and is caught below,
                    // and Guava stores nothing for a failed load.
                    ImmutableList<IModuleModel> models = modelCache.get(
                            item.getModelCacheKey(itemStack, entityLiving), 
                            () -> item.getModels(itemStack, entityLiving));

                    // Trim models render only when at least one trim in the list is core. For
                    // [humanoid, trim(core=false)] no trim is drawn; for [trim(core=false),
                    // trim(core=true)] both trims are drawn.
                    boolean hasCoreTrim = models.stream()
                            .filter(moduleModel -> moduleModel.getType().equals(TrimModelData.TYPE))
                            .anyMatch(moduleModel -> ((TrimModelData) moduleModel).isCore());

                    // Models are drawn in list order; a model whose type matches none of the five
                    // branches is skipped, and each renderer receives the parent model from
                    // m_117386_.
                    models.forEach(moduleModel -> {
                        if (moduleModel.getType().equals(HumanoidModelData.TYPE)) {
                            humanoidRenderer.renderModel((HumanoidModelData) moduleModel, m_117386_(), matrixStack,
                                    buffer, packedLight, entityLiving, hasGlint);
                        } else if (moduleModel.getType().equals(SkinModelData.TYPE)) {
                            skinRenderer.renderModel((SkinModelData) moduleModel, m_117386_(), matrixStack, buffer,
                                    packedLight, entityLiving, hasGlint);
                        } else if (moduleModel.getType().equals(ElytraModelData.TYPE)) {
                            // The elytra renderer is the only one that also takes the limb, age,
                            // yaw and pitch values.
                            elytraRenderer.renderModel((ElytraModelData) moduleModel, m_117386_(), matrixStack, buffer,
                                    packedLight, entityLiving, hasGlint, limbSwing, limbSwingAmount, ageInTicks,
                                    netHeadYaw, headPitch);
                        } else if (moduleModel.getType().equals(TrimModelData.TYPE) && hasCoreTrim) {
                            trimRenderer.renderModel(entityLiving, (TrimModelData) moduleModel, m_117386_(), matrixStack,
                                    buffer, packedLight, itemStack);
                        } else if (moduleModel.getType().equals(CustomModelData.TYPE)) {
                            customRenderer.renderModel((CustomModelData) moduleModel, m_117386_(), matrixStack, buffer,
                                    packedLight, entityLiving, hasGlint);
                        }
                    });
                } catch (ExecutionException e) {
                    // The failure is printed and the slot draws nothing this frame; since nothing
                    // was cached, the next frame calls getModels again.
                    e.printStackTrace();
                }
            }
        }
    }

}
