package se.fenmenix.tetrawear.model.renderer.custom;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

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
     * Assets are read from assets/&lt;namespace&gt;/models/custom/&lt;path&gt;.json in every
     * resource root on the classpath; the id is "&lt;namespace&gt;:&lt;path&gt;", the same string
     * CustomModelData.getModel() gives.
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
     * Sorted by id, so the group order does not depend on the classpath order. An asset that cannot
     * be read or decoded is logged and skipped.
     */
    static Map<String, CustomModelAsset> loadAssets() {
        Map<String, CustomModelAsset> assets = new TreeMap<>();
        List<URL> roots;
        try {
            roots = Collections.list(CustomPartsHumanoidModel.class.getClassLoader().getResources("assets"));
        } catch (IOException e) {
            logger.error("Could not list the custom model assets", e);
            return assets;
        }

        for (URL url : roots) {
            try (Stream<Path> namespaces = Files.list(toPath(url))) {
                for (Path namespace : namespaces.toList()) {
                    Path folder = namespace.resolve(assetFolder);
                    if (Files.isDirectory(folder)) {
                        try (Stream<Path> files = Files.walk(folder)) {
                            files.filter(file -> file.toString().endsWith(".json"))
                                    .forEach(file -> readAsset(namespace.getFileName().toString().replace("/", ""), folder, file, assets));
                        }
                    }
                }
            } catch (Exception e) {
                logger.error("Could not read custom model assets from {}", url, e);
            }
        }
        return assets;
    }

    private static void readAsset(String namespace, Path folder, Path file, Map<String, CustomModelAsset> assets) {
        String path = folder.relativize(file).toString().replace('\\', '/');
        String id = namespace + ":" + path.substring(0, path.length() - ".json".length());

        JsonElement json;
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(reader);
        } catch (Exception e) {
            logger.error("Skipping custom model asset {}: {}", id, e.getMessage());
            return;
        }

        DataResult<CustomModelAsset> result = CustomModelAsset.codec.parse(JsonOps.INSTANCE, json);
        // Only a complete decode is used; a partial one is logged and skipped like a failed one.
        result.resultOrPartial(message -> logger.error("Skipping custom model asset {}: {}", id, message));
        result.result().ifPresent(asset -> assets.put(id, asset));
    }

    private static Path toPath(URL url) throws Exception {
        URI uri = url.toURI();
        if ("jar".equals(uri.getScheme())) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException ignored) {
                // already open
            }
        }
        return Path.of(uri);
    }
}
