package se.fenmenix.tetrawear.model.renderer.custom;

import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import java.io.Reader;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Humanoid model holding every custom model asset as a group under its parent part, the group
 * named by the asset's id. CustomPartialRenderer shows one group at a time.
 */
@OnlyIn(Dist.CLIENT)
public class CustomPartsHumanoidModel<T extends LivingEntity> extends HumanoidModel<T> {
    private static final Logger logger = LogManager.getLogger();

    public static final ModelLayerLocation layerLocation =
            new ModelLayerLocation(new ResourceLocation("tetrawear", "custom_parts"), "main");

    /**
     * Assets are read from assets/&lt;namespace&gt;/models/custom/&lt;path&gt;.json in the client's
     * resources; the id is "&lt;namespace&gt;:&lt;path&gt;", the same string CustomModelData.getModel()
     * gives.
     */
    static final String assetFolder = "models/custom";

    private final ModelPart root;

    public CustomPartsHumanoidModel(ModelPart root) {
        super(root);
        this.root = root;
    }

    public ModelPart getRoot() {
        return root;
    }

    /**
     * The seven humanoid parts at their usual pivots, with each asset's group added. The parts
     * themselves hold no cubes: CustomPartialRenderer shows all seven on every render, and only the
     * custom groups should draw. Runs when the layer is baked, so an asset added later needs a
     * rebake.
     */
    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition partRoot = mesh.m_171576_();
        partRoot.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partRoot.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partRoot.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partRoot.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171423_(-5, 2, 0, 0, 0, 0));
        partRoot.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171423_(5, 2, 0, 0, 0, 0));
        partRoot.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.9f, 12, 0, 0, 0, 0));
        partRoot.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.9f, 12, 0, 0, 0, 0));

        loadAssets().forEach((key, asset) -> asset.populatePartDefinition(key, partRoot));

        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /**
     * Sorted by id, so the group order does not depend on the resource order. An asset that cannot
     * be read or decoded is logged and skipped.
     */
    static Map<String, CustomModelAsset> loadAssets() {
        Map<String, CustomModelAsset> assets = new TreeMap<>();
        Minecraft.m_91087_().m_91098_().m_214159_(assetFolder, location -> location.m_135815_().endsWith(".json"))
                .forEach((location, resource) -> {
                    String path = location.m_135815_();
                    String id = location.m_135827_() + ":" + path.substring(assetFolder.length() + 1, path.length() - ".json".length());

                    try (Reader reader = resource.m_215508_()) {
                        DataResult<CustomModelAsset> result = CustomModelAsset.codec.parse(JsonOps.INSTANCE, JsonParser.parseReader(reader));
                        // Only a complete decode is used; a partial one is logged and skipped like a failed one.
                        result.resultOrPartial(message -> logger.error("Skipping custom model asset {}: {}", id, message));
                        result.result().ifPresent(asset -> assets.put(id, asset));
                    } catch (Exception e) {
                        logger.error("Skipping custom model asset {}: {}", id, e.getMessage());
                    }
                });
        return assets;
    }
}
